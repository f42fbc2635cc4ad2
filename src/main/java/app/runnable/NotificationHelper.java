/*
 * Combines several roles in one class, chosen by kind at construction, with the target and bits
 * fields reused by each role. Static helpers build a download notification from a helper whose
 * target is a Context and whose bits is the download id. They then post it through the returned
 * NotificationHolder, only when notification permission is granted, or cancel it by id. As a
 * StreamInput and StreamOutput it forwards calls to a DefaultStreamInput or OutputHandler held in
 * target, reporting length and position relative to the offset in bits. As a kind-4 bit set, bits
 * holds indices 0 to 63 and target chains further instances, created on demand, for higher
 * indices.
 */
package app.runnable;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RemoteViews;

import app.filebrowser.util.FileBrowserHelper;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import compat.CustomViewStyle;
import compat.NotificationBuilder;
import compat.NotificationManagerCompat;
import download.DownloadNotifier;
import extractor.DefaultStreamInput;
import extractor.SeekIndex;
import extractor.StreamInput;
import extractor.StreamOutput;
import extractor.TrackWriter;
import notification.NotificationHolder;
import playback.OutputHandler;
import seek.SeekIndexWrapper;
import util.Preconditions2;

import brivelin.app.media.NotificationFactory;
import brivelin.app.media.R;
import brivelin.app.lee.dlqwert.DlqwertNotiActQw;
import brivelin.app.lee.dlqwert.DlqwertServiceQw;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadManager;

import java.util.ArrayList;

final public class NotificationHelper implements StreamInput, StreamOutput {

    /**
     * A non-null statusOSInfo means failure and goes to DownloadNotifier.errorText, whose flag is
     * true only for the exact text "MISMATCHED_ERROR". Otherwise an HTML success line is built,
     * with the optional string appended in bold after a separator.
     */
    public static Spanned formatStatus(String statusOSInfo, String string) {
        // failed message
        if (statusOSInfo != null) {
            return DownloadNotifier.errorText(string, statusOSInfo.equals("MISMATCHED_ERROR"));
        }
        // success message
        String successText = "<b>&#10004; Download finished</b>";
        if (string != null) {
            successText += " &#9679; <b>" + string + "</b>";
        }
        // Legacy mode turns the bold tags and numeric entities into a Spanned that a TextView or
        // notification can show.
        return Html.fromHtml(successText, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Reads notificationHelper.target as the Context and notificationHelper.bits as the download
     * id, so the helper passed in must carry a Context, as the (Context, long) constructor gives.
     * The returned holder keeps the views and builder so the same notification can be updated and
     * posted later.
     */
    public static NotificationHolder buildNotification(NotificationHelper notificationHelper, DownloadInfo downloadInfo) {

        Context context = (Context) notificationHelper.target;

        // Create notification channel for android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel whose id already exists does not add a second channel, so this
            // can run for every download.
            NotificationChannel channel = NotificationFactory.downloadChannel();
            NotificationFactory.configureDownloadChannel(channel);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // Create a customized notification view
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.layout_dlqwert_notification_row);

        // Set values in row
        String fileName = downloadInfo.fileName;

        String mimeType = DownloadNotifier.mimeType(fileName);
        int iconRes = DownloadNotifier.iconFor(fileName, mimeType);
        customView.setImageViewResource(R.id.dlqwert_noti_row_logo, iconRes);
        customView.setViewVisibility(R.id.dlqwert_noti_row_fnsz, View.GONE);
        customView.setTextViewText(R.id.dlqwert_noti_row_path, fileName);
        customView.setViewVisibility(2131362250, View.GONE);
        // A max and progress of zero with indeterminate set shows a moving bar until real progress
        // is set.
        customView.setProgressBar(R.id.progress, 0, 0, true);
        customView.setTextViewText(R.id.dlqwert_noti_row_speed, "Downloading...");
        customView.setViewVisibility(R.id.dlqwert_noti_row_cancel, View.VISIBLE);

        // Create a builder object
        NotificationBuilder notiBuilder = new NotificationBuilder(context, "DOWNLOAD_CHANNEL_ID");

        String groupName = "group_download";
        // A shared group key lets the system bundle the download notifications together.
        notiBuilder.groupKey = groupName;

        // Auto-cancel removes the notification once the user taps it.
        notiBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        notiBuilder.silent = true;

        // Sets the priority of the notification
        notiBuilder.priority = 1;
        notiBuilder.applyDefaults();
        notiBuilder.visibility = 1;

        // Set intent on pressing the notification.
        // If tap on the notification, will lead to the download activity
        // Click action - intent
        Intent notiIntent = new Intent(context, DlqwertNotiActQw.class);
        notiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // You can pass data in intent and verify whether the intent is new or not
        notiIntent.putExtra("intent_dl_id", notificationHelper.bits);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code. FLAG_IMMUTABLE is added on Android S and later, where every PendingIntent
        // must declare its mutability.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (brivelin.app.media.AppHelper.isAndroidS()) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Pre-incrementing the shared DownloadManager.idSalt gives each content intent a new
        // request code, so a later notification does not overwrite the download id carried by an
        // earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, ++DownloadManager.idSalt, notiIntent, flags);
        notiBuilder.contentIntent = pendingIntent;

        // For cancel button, add a pending intent into the textview
        Intent cancelIntent = new Intent(context, DlqwertServiceQw.class);
        cancelIntent.setAction("action_close");
        cancelIntent.putExtra("intent_dl_id", notificationHelper.bits);
        // A request code per download keeps each cancel intent's own download id
        PendingIntent pendingIntent2 = PendingIntent.getService(context, toShortId(notificationHelper.bits), cancelIntent, flags);
        customView.setOnClickPendingIntent(R.id.dlqwert_noti_row_cancel, pendingIntent2);

        // The platform refuses to post a notification without a small icon, so this must be set
        // before postNotification.
        notiBuilder.notification.icon = android.R.drawable.stat_sys_download;


        // Android 10 (Q) and above uses a decorated custom view style with a separate big view
        RemoteViews bigView = null;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
	        notiBuilder.setStyle(new CustomViewStyle());
            
            // The expanded layout reuses the logo, path and progress ids, so later updates can
            // address both views with the same ids.
            bigView = new RemoteViews(context.getPackageName(), R.layout.layout_dlqwert_notification_row_media);
            
            bigView.setImageViewResource(R.id.dlqwert_noti_row_logo, iconRes);
            bigView.setTextViewText(R.id.dlqwert_noti_row_path, fileName);
            bigView.setProgressBar(R.id.progress, 0, 0, true);
	    }

        // Holds the views, builder and context for later updates
        NotificationHolder notificationBuilder = new NotificationHolder();

        notificationBuilder.customView = customView;

        notificationBuilder.builder = notiBuilder;
        // Used by postNotification()
        notificationBuilder.context = (Context) notificationHelper.target;
        // The id is copied into the holder so later updates do not need this helper.
        notificationBuilder.downloadId = notificationHelper.bits;
        
        // Store big view
        notificationBuilder.bigView = bigView;

        // Apply big view if available
        if (bigView != null) {
	        notiBuilder.contentView = customView;
	        notiBuilder.bigContentView = bigView;
        } else {
	        notiBuilder.contentView = customView;
        }

        return notificationBuilder;
    }

    /**
     * Cancels by id with a null tag, so notiId must be the same id that was given to
     * postNotification.
     */
    public static void cancelNotification(Context context, int notiId) {
        new NotificationManagerCompat(context).notificationManager.cancel(null, notiId);
    }

    /**
     * When POST_NOTIFICATIONS is not granted this returns without posting and the caller gets no
     * signal. build() runs on every call, so changes made to the held views or builder since the
     * last post are picked up.
     */
    public static void postNotification(NotificationHolder notificationBuilder, int notiId) {

        Context context = (Context) notificationBuilder.context;

        // Check for permission POST_NOTIFICATIONS to send notification
        int granted = FileBrowserHelper.checkPermissionCompat(context, Manifest.permission.POST_NOTIFICATIONS);
        if (granted != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Notification noti = ((NotificationBuilder) notificationBuilder.builder).build();
        new NotificationManagerCompat((Context) notificationBuilder.context)
            .notify(notiId, noti);
    }

    /**
     * Keeps only the last nine decimal digits so the result fits in an int. For example,
     * 1234567890123 becomes "567890123" and returns 567890123, while 42 stays 42. Ids that share
     * their last nine digits give the same value.
     */
    public static int toShortId(long id) {
        String idStr = String.valueOf(id);
        int len = idStr.length();
        return Integer.parseInt(idStr.substring((len > 9) ? (len - 9) : 0));
    }

    /**
     * Per role: a Context for notifications, a DefaultStreamInput or OutputHandler for stream
     * calls, a DefaultClock for kind 0, an ArrayList for kind 6, or the next higher
     * NotificationHelper chunk for the bit set.
     */
    public Object target;
    /**
     * Per role: the download id, the start offset subtracted from stream length and position, or
     * the 64 lowest bits of the bit set.
     */
    public long bits;
    
    // Selects which role this instance plays
    public final int kind;

    @Override
    public boolean peek(byte[] data, int bytesToPeek, int peekLength, boolean allowEndOfInput) {
        return ((DefaultStreamInput) this.target).peek(data, 0, peekLength, allowEndOfInput);
    }
    
    /**
     * The length is shifted by the offset in bits, so the input appears to start there. For
     * example, a length of 5000 with bits 1200 reports 3800.
     */
    @Override
    public long getLength() {
        return ((DefaultStreamInput) this.target).length - this.bits;
    }
    
    @Override
    public void resetPeekPosition() {
        ((OutputHandler) this.target).resetPeekPosition();
    }
    
    @Override
    public void resetInput() {
        ((DefaultStreamInput) this.target).peekLength = 0;
    }
    
    @Override
    public void skipFully(int skipLength) {
        ((DefaultStreamInput) this.target).skipFully(skipLength);
    }
    
    /**
     * Shifted by the same offset as getLength. The kind-2 constructor checks that the input is
     * already at or past that offset, so the position reported at construction is not negative.
     */
    @Override
    public long getPosition() {
        return ((DefaultStreamInput) this.target).position - this.bits;
    }
    
    @Override
    public boolean read(byte[] data, int bytesToRead, int sramLength, boolean allowEndOfInput) {
        return ((DefaultStreamInput) this.target).read(data, 0, sramLength, allowEndOfInput);
    }
    
    @Override
    public long getBytesRemaining() {
        return ((DefaultStreamInput) this.target).getBytesRemaining();
    }
    
    /**
     * peekFully and readFully pass false for allowEndOfInput, whereas peek and read forward the
     * caller's flag.
     */
    @Override
    public void peekFully(byte[] data, int bytesToPeek, int peekLength) {
        ((DefaultStreamInput) this.target).peek(data, bytesToPeek, peekLength, false);
    }
    
    @Override
    public void skipPeekFully(int fragmentSize) {
        ((DefaultStreamInput) this.target).advancePeekPosition(fragmentSize, false);
    }
    
    @Override
    public int readRaw(byte[] data, int bytesToRead, int sramLength) {
        return ((DefaultStreamInput) this.target).readRaw(data, bytesToRead, sramLength);
    }
    
    @Override
    public TrackWriter track(int type, int id) {
        return ((OutputHandler) this.target).track(type, id);
    }
    
    /**
     * The OutputHandler receives a SeekIndexWrapper built around this instance and the caller's
     * listener, not the listener itself.
     */
    @Override
    public void setListener(SeekIndex listener) {
        SeekIndexWrapper wrapper = new SeekIndexWrapper(this, listener, listener);
        ((OutputHandler) this.target).setListener(wrapper);
    }
    
    @Override
    public void readFully(byte[] data, int bytesToRead, int sramLength) {
        ((DefaultStreamInput) this.target).read(data, bytesToRead, sramLength, false);
    }

    /**
     * For a kind-4 chunk, prints the chained higher chunk first, then "xx", then this chunk's bits
     * in binary without leading zeros. For example, bits 5 with no chain gives "101". Other kinds
     * fall back to Object's string.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 4:
                if ((NotificationHelper) target == null)
                    return Long.toBinaryString(bits);
                else
                    return ((NotificationHelper) target).toString()
                        + "xx"
                        + Long.toBinaryString(bits);
            default:
                return super.toString();
        }
    }
    
    /**
     * Sets all three fields directly, with no checks on target.
     */
    public NotificationHelper(Object target, long bits, int kind) {
        this.kind = kind;
        this.bits = bits;
        this.target = target;
    }

    /**
     * Kind 6 starts with an empty ArrayList as target. Any other kind leaves target null and bits
     * zero, which is how ensureOverflow makes an empty bit-set chunk.
     */
    public NotificationHelper(int kind) {
        this.kind = kind;
        switch(kind) {
            case 6:
                target = new ArrayList();
                return;
            default:
                bits = 0;
        }
    }

    /**
     * Kind 7 carries the Context and download id that buildNotification reads.
     */
    public NotificationHelper(Context target, long l) {
        this.kind = 7;
        this.bits = l;
        this.target = target;
    }

    public NotificationHelper(DefaultClock clock) {
        this.kind = 0;
        // Kind 0 rejects a null clock before storing it.
        Preconditions.checkNotNull(clock);
        this.target = clock;
    }

    public NotificationHelper(DefaultStreamInput input, long position) {
        this.kind = 2;
        this.target = input;
        // The input must already be at or past the offset, or construction fails.
        Preconditions2.checkArgument(input.position >= position);
        this.bits = position;
    }

    // Bit set operations: bits holds 64 bits, higher indices go to the chained instance in target
    public void reset() {
        // Clears this chunk and every chained chunk but keeps the chain allocated.
        bits = 0;
        if ((NotificationHelper) target != null) {
            ((NotificationHelper) target).reset();
        }
    }
    
    public void setBit(int bitIndex) {
        // Indices of 64 and above allocate the next chunk if needed and recurse with the index
        // reduced by 64, so index 130 lands at bit 2 of the third chunk.
        if (bitIndex >= 64) {
            ensureOverflow();
            ((NotificationHelper) target).setBit(bitIndex - 64);
        } else {
            bits |= (1L << bitIndex);
        }
    }
    
    public void clearBit(int bitIndex) {
        // With no chained chunk a high index is already clear, so nothing is allocated.
        if (bitIndex >= 64) {
            if ((NotificationHelper) target != null) {
                ((NotificationHelper) target).clearBit(bitIndex - 64);
            }
        } else {
            bits &= ~(1L << bitIndex);
        }
    }
    
    public boolean getBit(int bitIndex) {
        // Unlike clearBit, reading an index of 64 or more allocates a chained chunk when none
        // exists; a new chunk answers false.
        if (bitIndex >= 64) {
            ensureOverflow();
            return ((NotificationHelper) target).getBit(bitIndex - 64);
        } else {
            return (bits & (1L << bitIndex)) != 0;
        }
    }
    
    /**
     * Counts the set bits strictly below bitIndex across the chain. For example, bits 0b1011 with
     * index 2 gives mask 0b11 and a count of 2.
     */
    public int countBitsBefore(int bitIndex) {
        
        if ((NotificationHelper) target == null) {
            // Without a chain, every bit of this chunk lies below such an index.
            if (bitIndex >= 64) {
                return Long.bitCount(bits);
            } else {
                long mask = (1L << bitIndex) - 1L;
                return Long.bitCount(bits & mask);
            }
        }
        
        if (bitIndex < 64) {
            long mask = (1L << bitIndex) - 1L;
            return Long.bitCount(bits & mask);
        } else {
            // Count all bits set in this chunk if bitIndex is greater than or equal to 64
            int c = ((NotificationHelper) target).countBitsBefore(bitIndex - 64);
            return Long.bitCount(bits) + c;
        }
    }
    
    /**
     * Removes the bit at bitIndex, shifts every higher bit down by one, and returns whether the
     * removed bit was set.
     */
    public boolean removeBitAndShift(int bitIndex) {
        if (bitIndex >= 64) {
            ensureOverflow();
            return ((NotificationHelper) target).removeBitAndShift(bitIndex - 64);
        } else {
            long mask = 1L << bitIndex;
            boolean isSet = (bits & mask) != 0;
            bits &= ~mask;

            long maskLower = mask - 1L;
            // The bit at bitIndex was just cleared, so the lowest bit of the upper part is zero
            // and rotating right acts as an unsigned shift that leaves bit 63 clear. For example,
            // 0b1011 with index 1 becomes 0b1001; then lower 0b1 plus upper 0b1000 shifted to
            // 0b100 gives 0b101.
            bits = (bits & maskLower) | (Long.rotateRight(bits & ~maskLower, 1));
            
            // The next chunk's lowest bit moves into bit 63 and is then removed from that chunk,
            // so the shift carries across the whole chain.
            if ((NotificationHelper) target != null) {
                if (((NotificationHelper) target).getBit(0)) {
                    setBit(63);
                }
                ((NotificationHelper) target).removeBitAndShift(0);
            }
            
            return isSet;
        }
    }
    
    /**
     * Inserts value at bitIndex and moves every bit at or above it up by one.
     */
    public void insertBit(int bitIndex, boolean value) {
        if (bitIndex >= 64) {
            ensureOverflow();
            ((NotificationHelper) target).insertBit(bitIndex - 64, value);
            return;
        }
        
        // Bit 63 must be read before the shift pushes it out of this chunk.
        boolean msbOverflow = (bits & 0x8000000000000000L) != 0;
        
        long mask = (1L << bitIndex) - 1L;
        // For example, inserting true at 1 into 0b101 keeps lower 0b1 and shifts upper 0b100 to
        // 0b1000, giving 0b1001; setting bit 1 then yields 0b1011.
        bits = (bits & mask) | ((bits & ~mask) << 1);
        
        if (value) {
            setBit(bitIndex);
        } else {
            clearBit(bitIndex);
        }
        
        // The displaced top bit becomes bit 0 of the next chunk. When a chain exists, the insert
        // runs even if that bit is zero, so the chain's own bits also move up by one.
        if (msbOverflow || (NotificationHelper) target != null) {
            ensureOverflow();
            ((NotificationHelper) target).insertBit(0, msbOverflow);
        }
    }

    public void ensureOverflow() {
        // Adds an empty kind-4 chunk as target on first use, so callers can then cast target to
        // NotificationHelper.
        if ((NotificationHelper) target == null) {
            target = new NotificationHelper(4);
        }
    }

}

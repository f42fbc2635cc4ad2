/*
 * Timer callback that replaces a download's progress notification with a final one showing an
 * error or a completion message. It clears the shared DownloadTask.notifyTimer, rebuilds the
 * notification, and marks it not ongoing. It then hides progress and speed in the collapsed layout
 * and picks the text and status icon. The same text is mirrored into the expanded layout when one
 * exists, and the notification is posted.
 */
package brivelin.app.lee.dlqwert;

import compat.NotificationBuilder;
import notification.NotificationHolder;
import app.runnable.NotificationHelper;

import android.text.Spanned;
import android.widget.RemoteViews;

import brivelin.app.media.R;

import java.util.TimerTask;

public final class NotificationUpdateTask extends TimerTask {
    public final String completeMessage;
    public final DownloadTask download;
    public final String errorMessage;
    /**
     * Passed to the NotificationHelper constructor when the notification is rebuilt.
     */
    public final long notificationId;

    public NotificationUpdateTask(DownloadTask download, long j, String str, String str2) {
        this.download = download;
        this.notificationId = j;
        this.errorMessage = str;
        this.completeMessage = str2;
    }

    @Override
    public final void run() {
        // Cleared first so the static slot no longer refers to this finished task.
        DownloadTask.notifyTimer = null;
        NotificationHolder _notification = NotificationHelper.buildNotification(new NotificationHelper(download.context, notificationId), download.download);
        NotificationBuilder builder = (NotificationBuilder) _notification.builder;
        builder.ongoing = false;
        RemoteViews collapsed = (RemoteViews) _notification.customView;
        Spanned text;
        collapsed.setViewVisibility(R.id.progress, 8);
        collapsed.setViewVisibility(R.id.dlqwert_noti_row_speed, 8);
        // An error takes precedence. When errorMessage is non-null, completeMessage is ignored and
        // the error icon is used.
        if (errorMessage != null) {
            text = NotificationHelper.formatStatus(errorMessage, null);
            builder.notification.icon = android.R.drawable.stat_notify_error;
        } else {
            text = NotificationHelper.formatStatus(null, completeMessage);
            builder.notification.icon = android.R.drawable.stat_sys_download_done;
        }
        collapsed.setTextViewText(R.id.tv_title, text);

        // The notification is posted under the short id derived from the holder's downloadId.
        int flags = NotificationHelper.toShortId(_notification.downloadId);
        RemoteViews expanded = (RemoteViews) _notification.bigView;
        if (expanded != null) {
            expanded.setViewVisibility(R.id.progress, 8);
            // The title is explicitly made visible (0 is View.VISIBLE) in the expanded layout
            // before its text is set.
            expanded.setViewVisibility(R.id.tv_title, 0);
            expanded.setTextViewText(R.id.tv_title, text);
        }
        NotificationHelper.postNotification(_notification, flags);
    }
}

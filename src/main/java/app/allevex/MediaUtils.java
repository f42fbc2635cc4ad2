/*
 * Static helpers behind the media conversion features: ffmpeg-style argument fragments, a simple
 * message dialog, tolerant number and time parsing, and time formatting through a shared
 * Formatter. The start methods pause a NewExoAct player and hide its controls before opening a
 * MediaDialog. openEditor either launches FabEditActivity from the folder screen or attaches an
 * EditorFragment to the current host. Hosts other than NewExoAct skip the player steps and pass a
 * null callback.
 */
package app.allevex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import app.dialog.listeners.DialogButtonListener;
import dialogs.CancelClickListener;
import brivelin.app.media.AppHelper;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.FabEditActivity;
import notice.ProgressNotice;
import androidx.appcompat.app.AlertDialog;
import dialogs.AlertDialogBuilder;
import compat.HostActivity;
import brivelin.app.media.AppUtils;

import java.io.File;
import java.util.Formatter;
import java.util.regex.Pattern;

public abstract class MediaUtils {
    /**
     * Command-line fragments in ffmpeg option syntax: logArgs limits logging to errors plus
     * progress stats, and blockArgs sets the block size and packet flushing.
     */
    final public static String[] logArgs = {"-loglevel", "error", "-stats"},
            blockArgs = {"-blocksize", "50000", "-flush_packets", "1"};

    public static void showMessage(Context context, String title, String message) {
        new AlertDialogBuilder(context).setTitle(title).setMessage(message).setPositiveButton("OK",
                new DialogButtonListener(28)).create().show();
    }

    /**
     * Trims the input and returns -1 for empty or unparsable text, so a caller can't tell that
     * result from a literal "-1"; a null argument throws.
     */
    public static int parseIntOrDefault(String str) {
        str = str.trim();
        if (!str.isEmpty()) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static long parseTimeToMillis(String time) {
        long h = 0, m = 0, s = 0;
        float ms = 0;
        // A dot becomes a field boundary, so "1:02:03.5" splits into 1, 02, 03 and .5 and gives
        // 3,600,000 + 120,000 + 3,000 + 500 = 3,723,500 ms, while "45.25" gives 45,250.
        time = time.contains(".") ? time.replaceFirst(Pattern.quote("."), ":.") : time + ":0";
        String[] data = time.split(Pattern.quote(":"));
        // Fields parsed before a bad one keep their values because the exception is swallowed, and
        // five or more fields match no case and give 0.
        try {
            switch (data.length) {
                case 1 -> ms = Float.parseFloat(data[0]);
                case 2 -> {
                    s = Long.parseLong(data[0]);
                    ms = Float.parseFloat(data[1]);
                }
                case 3 -> {
                    m = Long.parseLong(data[0]);
                    s = Long.parseLong(data[1]);
                    ms = Float.parseFloat(data[2]);
                }
                case 4 -> {
                    h = Long.parseLong(data[0]);
                    m = Long.parseLong(data[1]);
                    s = Long.parseLong(data[2]);
                    ms = Float.parseFloat(data[3]);
                }
            }
        } catch (Exception ignored) {
        }
        // Without a dot a zero fraction field is appended, so "1:30" gives 60000 + 30000 = 90000
        // ms.
        return m * 60_000L + s * 1_000L + h * 3_600_000L + Math.round(ms * 1_000);
    }

    /**
     * Always prints hours, so 3,723,500 ms becomes "01:02:03.500"; hours don't wrap at 24, and
     * clearing sb first keeps only this result when the formatter writes into sb.
     */
    public static String formatTimeFull(StringBuilder sb, Formatter formatter, long timeMs) {
        long totalSeconds = timeMs / 1_000, seconds = totalSeconds % 60, minutes = (totalSeconds / 60) % 60,
                hours = totalSeconds / 3_600, timeMs2  = timeMs % 1_000;
        sb.setLength(0);
        return formatter.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, timeMs2).toString();
    }

    /**
     * Drops the hours field when it is zero and leaves the leading field unpadded: 3,723,500 ms
     * gives "1:02:03" and 90,000 gives "1:30"; fractions of a second are truncated.
     */
    public static String formatTimeShort(StringBuilder sb, Formatter formatter, long timeMs) {
        long totalSeconds = timeMs / 1_000, seconds = totalSeconds % 60, minutes = (totalSeconds / 60) % 60,
                hours = totalSeconds / 3_600;
        sb.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%d:%02d", minutes, seconds).toString();
    }

    /**
     * Pauses playback and cancels the controls' pending hide before the resize dialog opens; the
     * MP3 and MP4 methods below follow the same pattern with their own callback code, title and
     * target type.
     */
    public static void startResize(HostActivity host, File file) {
        NewExoAct activity = (host instanceof NewExoAct) ? (NewExoAct) host : null;
        ActionCallable callback = null;
        if (activity != null) {
            activity.pausePlayer();
            activity.controlsHider.forceHideControls();
            activity.controlsHider.cancelHide();
            callback = new ActionCallable(activity, 2);
        }
        String uriData = Uri.fromFile(file).toString(), mime = AppUtils.getMimeType(file.getName());
        ProgressNotice progressNotice = new ProgressNotice("Resize/Compress Video", "save resize");
        new MediaDialog(host, uriData, mime, 1, "resize", callback, progressNotice);
    }

    public static void startMp3Convert(HostActivity host, File file) {
        NewExoAct activity = (host instanceof NewExoAct) ? (NewExoAct) host : null;
        ActionCallable callback = null;
        if (activity != null) {
            activity.controlsHider.forceHideControls();
            activity.controlsHider.cancelHide();
            activity.pausePlayer();
            callback = new ActionCallable(activity, 0);
        }
        String uriData = Uri.fromFile(file).toString(), mime = AppUtils.getMimeType(file.getName());
        ProgressNotice progressNotice = new ProgressNotice("Convert to MP3", "Save MP3");
        new MediaDialog(host, uriData, mime, 1, "mp3", callback, progressNotice);
    }

    public static void startMp4Convert(HostActivity host, File file) {
        NewExoAct activity = (host instanceof NewExoAct) ? (NewExoAct) host : null;
        ActionCallable callback = null;
        if (activity != null) {
            activity.controlsHider.forceHideControls();
            activity.controlsHider.cancelHide();
            activity.pausePlayer();
            callback = new ActionCallable(activity, 1);
        }
        String mime = AppUtils.getMimeType(file.getName());
        ProgressNotice progressNotice = new ProgressNotice("Convert to MP4", "Save MP4");
        new MediaDialog(host, Uri.fromFile(file).toString(), mime, 2, "mp4", callback, progressNotice);
    }

    public static void showGifPrompt(HostActivity host, File file, View v) {
        // Any stored value for this key skips the prompt and opens the editor straight away.
        String frameRate = AppHelper.prefStringRaw(host, "sp_exo_gif_promt", null);
        if (frameRate != null) {
            openEditor(host, file, "gif");
        } else {
            NewExoAct activity = (host instanceof NewExoAct) ? (NewExoAct) host : null;
            if (activity != null) {
                activity.pausePlayer();
                activity.controlsHider.forceHideControls();
                activity.controlsHider.cancelHide();
            }
            View promptView = LayoutInflater.from(host).inflate(R.layout.dialog_conversion_promt, null);
            CheckBox promptCheckbox = promptView.findViewById(R.id.dialog_conversion_promt_check);
            final AlertDialogBuilder builder = new AlertDialogBuilder(host).setView(promptView),
                    builder2 = builder.setNegativeButton("Cancel", new CancelClickListener(activity, 4))
                            .setPositiveButton("Proceed", new ConfirmClickListener(promptView, promptCheckbox, host, file, v));
            final AlertDialog promptDialog = builder2.create();
            promptDialog.setOnDismissListener(new DialogDismissListener(host, activity, promptDialog, promptView));
            promptDialog.show();
            // Only a NewExoAct host records the prompt in its dialogs list; other hosts just show
            // it.
            if (activity != null) {
                activity.dialogs.add(promptDialog);
            }
        }
    }

    /**
     * From the folder screen, the file path and target type go to FabEditActivity as intent
     * extras. Any other host gets the editor as an in-place fragment, and a NewExoAct host is also
     * switched to fullscreen and keeps a reference to that fragment.
     */
    public static void openEditor(HostActivity host, File file, String toType) {
        if (host instanceof FileqwertFolderActivityQw) {
            Intent intent = new Intent(host, FabEditActivity.class);
            intent.putExtra("intent_file", file.getAbsolutePath());
            intent.putExtra("intent_to_type", toType);
            host.startActivity(intent);
        } else {
            NewExoAct activity = (host instanceof NewExoAct) ? (NewExoAct) host : null;
            if (activity != null) {
                activity.controlsHider.forceHideControls();
                activity.controlsHider.cancelHide();
                activity.pausePlayer();
                activity.fullscreen = true;
            }
            String uriData = Uri.fromFile(file).toString(), mime = AppUtils.getMimeType(file.getName());
            EditorFragment dialogFragment = attachFragment(host, uriData, file.getName(), mime, toType);
            if (activity != null) {
                activity.editFragment = dialogFragment;
            }
        }
    }

    /**
     * Packs the URI, display name, MIME type and target type under bundle_* keys, and sets
     * backStackDepth to one more than the current back-stack entry count before the transaction
     * runs.
     */
    public static EditorFragment attachFragment(HostActivity host, String uriData, String name, String type, String toType) {
        EditorFragment fragment = new EditorFragment();
        androidx.fragment.app.FragmentManager manager = host.getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
        fragment.backStackDepth = manager.getBackStackEntryCount() + 1;
        Bundle args = new Bundle();
        args.putString("bundle_data", uriData);
        args.putString("bundle_name", name);
        args.putString("bundle_type", type);
        args.putString("bundle_to_type", toType);
        fragment.Q(args);
        transaction.f(R.id.main_content, fragment, null, 1);
        transaction.c();
        transaction.e(false);
        return fragment;
    }
}

package app.media2;

import android.view.View;
import android.widget.RemoteViews;

import app.filebrowser.util.FileOps;
import app.runnable.NotificationHelper;

import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.media.R;

import com.google.android.material.color.MaterialColors;

import notification.NotificationHolder;

import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;

/**
 * Shows a running download's state: its ongoing notification and its row in the downloads list.
 * The file-manager statics reached through this name live in FileOps.
 */
public abstract class ProgressNotifier extends FileOps {

    /**
     * status 3 is a progress tick, 2 a stop in progress, 0 the end (the final notice is posted by
     * NotificationUpdateTask, so only the list is refreshed). refreshList also redraws the
     * download's row in an open downloads list.
     */
    public static void update(DownloadTask task, int status, boolean refreshList) {
        DownloadInfo info = task.download;
        if (refreshList && DlqwertActivityQw.handler != null) {
            DlqwertActivityQw.handler.obtainMessage(10, info).sendToTarget();
        }
        if (status == 0 || task.notifier == null) return;
        NotificationHolder holder = NotificationHelper.buildNotification(task.notifier, info);
        RemoteViews[] views = {(RemoteViews) holder.customView, (RemoteViews) holder.bigView};
        for (RemoteViews view : views) {
            if (view == null) continue;
            int percent = info.progressPercent;
            view.setProgressBar(R.id.progress, 100, Math.max(percent, 0), percent < 0);
            String speed = status == 2 ? "Stopping" : info.statusText != null ? info.statusText : "Downloading...";
            view.setTextViewText(R.id.dlqwert_noti_row_speed, info.title != null ? speed + "  " + info.title : speed);
            if (info.descriptionText != null) {
                view.setTextViewText(R.id.dlqwert_noti_row_fnsz, info.descriptionText);
                view.setViewVisibility(R.id.dlqwert_noti_row_fnsz, View.VISIBLE);
            }
            if (status == 2) view.setViewVisibility(R.id.dlqwert_noti_row_cancel, View.GONE);
        }
        NotificationHelper.postNotification(holder, 12);
    }

    /** The theme colour of attr as seen from view. */
    public static int resolveColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /** overlay at alpha over base. */
    public static int layerColor(int base, float alpha, int overlay) {
        return MaterialColors.layer(base, overlay, alpha);
    }

    public static byte[] readBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int done = 0;
            while (done < bytes.length) {
                int read = in.read(bytes, done, bytes.length - done);
                if (read == -1) break;
                done += read;
            }
        }
        return bytes;
    }
}

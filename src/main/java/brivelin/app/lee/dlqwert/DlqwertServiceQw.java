/*
 * Starts and stops downloads as a started foreground service steered by intent actions.
 * "action_download" looks up the DownloadInfo for "intent_dl_id" in DownloadManager.activeTasks,
 * puts the service in the foreground with that download's notification and hands the work to a
 * G2_2 task on the large executor. "action_close" stops the started DownloadTask for the id and
 * marks it as stopping. Every start returns START_NOT_STICKY, so the system does not restart the
 * service after killing it.
 */
package brivelin.app.lee.dlqwert;

import app.runnable.NotificationHelper;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;

import com.google.android.gms.internal.ads.G2_2;

import app.media2.ProgressNotifier;
import compat.NotificationBuilder;
import compat.ForegroundCompat;

import brivelin.app.media.AppHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class DlqwertServiceQw extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; returns null.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            switch (action) {
                case "action_download":
                    // With no activeTasks map, or no entry for the id, the service stops itself.
                    if (DownloadManager.activeTasks == null) {
                        stopSelf();
                        return START_NOT_STICKY;
                    }
                    long downloadId = intent.getLongExtra("intent_dl_id", -1);
                    DownloadInfo info = (DownloadInfo) DownloadManager.activeTasks.get(downloadId);
                    if (info == null) {
                        stopSelf();
                        return START_NOT_STICKY;
                    }
                    NotificationHelper helper = new NotificationHelper(this, downloadId);
                    NotificationBuilder builder = (NotificationBuilder) NotificationHelper.buildNotification(helper, info).builder;
                    // localOnly is set to false before the notification is built.
                    builder.localOnly = false;
                    try {
                        // The data-sync foreground type is used from API 30 (R) on and 0 below it;
                        // any exception from startForeground is swallowed, so the download task
                        // still starts.
                        int fgst = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0;
                        ForegroundCompat.startForeground(this, 12, builder.build(), fgst);
                    } catch (Exception ignored) {
                    }
                    ExecutorService _executor = AppHelper.getLargeExecutor();
                    G2_2 task = new G2_2(this, info, helper, downloadId, 1);
                    ((ThreadPoolExecutor) _executor).execute(task);
                    break;
                case "action_close":
                    downloadId = intent.getLongExtra("intent_dl_id", -1);
                    // Only a task registered in startedIds is stopped; otherwise the action does
                    // nothing.
                    DownloadTask task2 = (DownloadTask) DownloadManager.startedIds.get(downloadId);
                    if (task2 != null) {
                        task2.stopProgressTimer();
                        task2.cancelled = true;

                        DownloadInfo download = task2.download;
                        // Status 2, the "Stopping" text, progress -1 and the cleared status text
                        // and title are set before ProgressNotifier.update, so the notification
                        // reflects the stop.
                        download.status = 2;
                        download.descriptionText = Html.fromHtml("Stopping", Html.FROM_HTML_MODE_LEGACY);
                        download.progressPercent = -1;
                        download.statusText = null;
                        download.title = null;

                        ProgressNotifier.update(task2, 2, true);
                        // A retry is scheduled for the id, and an attached progressListener is
                        // told "stopped".
                        DownloadTask.scheduleRetry(downloadId);
                        M3u8Downloader downloadTask = task2.download.progressListener;
                        if (downloadTask != null) {
                            downloadTask.setError("stopped");
                        }
                    }
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        stopForeground(true);
        stopSelf();
    }
}

/*
 * Refreshes a download's notification, with mode choosing the form: mode 0 passes the download's
 * file path, and any other mode passes null. Only the non-zero modes then register the download in
 * DownloadManager.activeTasks under its id.
 */
package brivelin.app.lee.dlqwert;

import download.DownloadNotifier;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheLoadTask implements Runnable {
    public final DownloadTask download;
    public final int mode;

    public CacheLoadTask(DownloadTask task, int mode) {
        this.mode = mode;
        this.download = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DownloadTask task0 = this.download;
                DownloadNotifier.updateNotification(task0.context, task0.download, task0.download.filePath);
                break;
            default:
                DownloadTask task1 = this.download;
                DownloadNotifier.updateNotification(task1.context, task1.download, null);
                ConcurrentHashMap map = DownloadManager.activeTasks;
                // The registration is skipped when activeTasks has not been created.
                if (map != null) {
                    map.put(task1.download.id, task1.download);
                    break;
                }
                break;
        }
    }
}

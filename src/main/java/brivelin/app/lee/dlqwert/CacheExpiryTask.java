/*
 * Timer callback for a started download with this id. If the download still has a pending retry
 * timer, it clears the timer, marks the download cancelled and fails it.
 */
package brivelin.app.lee.dlqwert;

import java.util.TimerTask;

public final class CacheExpiryTask extends TimerTask {
    public final long downloadId;

    public CacheExpiryTask(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public final void run() {
        DownloadTask download = (DownloadTask) DownloadManager.startedIds.get(downloadId);
        if (download != null && download.retryTimer != null) {
            download.retryTimer = null;
            download.cancelled = true;
            download.failDownload();
        }
    }
}

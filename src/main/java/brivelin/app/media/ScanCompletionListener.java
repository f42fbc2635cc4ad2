/*
 * Media scanner callback that stores the content URI assigned to a scanned file on its
 * DownloadItem. A null owner is ignored, and the stored uri is null when the scan failed.
 */
package brivelin.app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import brivelin.app.lee.dlqwert.DownloadItem;

public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DownloadItem owner;

    public ScanCompletionListener(DownloadItem downloadItem) {
        owner = downloadItem;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        DownloadItem downloadItem = owner;
        if (downloadItem != null) {
            downloadItem.uri = uri;
        }
    }
}

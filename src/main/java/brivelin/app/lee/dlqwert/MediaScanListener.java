package brivelin.app.lee.dlqwert;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Stores the Uri reported by the media scanner on the DownloadInfo.
 */
public final class MediaScanListener implements
        MediaScannerConnection.OnScanCompletedListener {

    public final DownloadInfo item;

    public MediaScanListener(DownloadInfo item) {
        this.item = item;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        item.uri = uri;
    }
}

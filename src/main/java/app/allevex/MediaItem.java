/*
 * Describes one media source with its duration, size, stream index and trim bounds, where -1 in
 * either trim field means unset and resolveStart and resolveEnd substitute 0 and the full
 * duration.
 */
package app.allevex;

import android.net.Uri;

import java.io.File;

import media.MediaInfo;

public final class MediaItem {

    public Uri uri;
    public File file;
    public MediaInfo crop;

    public int streamIndex, flags;

    public long durationMs, trimStartMs, trimEndMs, sizeBytes;
    public String mimeType;


    public final long resolveStart() {
        return trimStartMs == -1 ? 0 : trimStartMs;
    }

    public final long resolveEnd() {
        return trimEndMs == -1 ? durationMs : trimEndMs;
    }
    
    public final boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

}

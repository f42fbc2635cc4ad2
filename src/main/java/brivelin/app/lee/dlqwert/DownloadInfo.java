package brivelin.app.lee.dlqwert;

import android.net.Uri;
import android.text.Spanned;

public final class DownloadInfo {
    public String url;
    public Spanned descriptionText;
    public String filePath;
    public String fileName;
    public String referer;
    public String title;
    public Uri uri;
    /**
     * A value of -1 (or a null reference) means the field is not known yet. chunkCount defaults to
     * 1, which means a single file.
     */
    public long id = -1;
    public int chunkCount = 1;
    public int bufferSize = -1;
    public long startTime = -1;
    public int status = -1;
    public int progressPercent = -1;
    public long totalSize = -1;
    public boolean running;
    public M3u8Downloader progressListener;
    public String statusText;
    public String errorMessage;
    public String mimeType;
    public boolean completed;
    public String sizeText;
    public String saveFolder;
    /** True once the server answered a byte range (chunked download), false for one stream. */
    public boolean acceptsRanges;
    /** Second stream (audio) joined with the first by FFmpeg, and the first stream's own URL. */
    public String extraUrl;
    public String originalUrl;
}

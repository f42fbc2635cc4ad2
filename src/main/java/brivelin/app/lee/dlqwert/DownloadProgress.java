/*
 * Per-download progress state: byte counters, a context, and the one-second timer that drives
 * progress updates.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;

import java.util.Timer;

public final class DownloadProgress {
    public DownloadTask task;
    public Timer progressTimer;
    public long downloadedBytes, lastBytes;
    public Context context;
}

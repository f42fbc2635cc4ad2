/*
 * Holds the state of one segmented playlist download, along with static helpers for its cache
 * files. startDownload resets the shared counters under lock, reads the stored key and expected
 * size, schedules a ProgressUpdateTask every second, and hands loading to an M3u8LoadTask on the
 * large executor. That task fills links, headers and body and then starts DownloadWorker
 * instances. addBytesRead, countRetry and setError update shared state under lock. stop and
 * setError halt workers by setting each one's stopped flag and clearing the list. Component files
 * live in directory and end in ".fxdl".
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Base64;

import storage.BitmapSaver;
import download.DownloadNotifier;
import brivelin.app.media.AppHelper;
import brivelin.app.media.MainActivity;
import brivelin.app.media.ProgressUpdateTask;
import brivelin.app.media.AppUtils;
import text.FileNameBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class M3u8Downloader {
    public static boolean verbose;
    /**
     * Guards the worker list and the counters in startDownload, addBytesRead, countRetry and
     * setError.
     */
    public final Object lock;
    /**
     * Per-download folder from DownloadTask.chunkDirPath, fixed at construction. Local, component
     * and output files are all created inside it.
     */
    public final String directory;
    public String errorMessage;
    public boolean stopped;
    public int retries;
    public long bytesDone;
    public long bytesTotal;
    public int progressCount;
    public long fileSize;
    public boolean finished;
    public boolean joinable;
    public DownloadTask host;
    public M3u8$LINKS mainLink;
    /**
     * Key read from preferences by startDownload. M3u8LoadTask restarts with it when an output
     * file exists and this key differs from the one being loaded.
     */
    public String storedKey;
    public Timer progressTimer;
    /**
     * Maps a key's Integer hashCode to the absolute path of an output file left by an earlier
     * pass.
     */
    public final ConcurrentHashMap completedFiles;
    public ArrayList links;
    public HashMap headers;
    public final ArrayList workers;
    public final HashMap extensions;

    public byte[] bodyBytes;
    public String method;
    public boolean rawJoinEligible;
    public boolean fileJoin;
    public boolean rawJoin;
    public static boolean useCache;
    /**
     * Shared by all instances and keyed by String.valueOf(key.hashCode()); CacheWriteTask sets an
     * entry to true once a key's cache files are written.
     */
    public static final HashMap cacheStatus;
    public String pendingUrl;
    public static boolean useRange;
    public static final HashMap pendingRequests;
    public static boolean keepPartials;
    public static int maxThreads;
    public static boolean resetOnAdd;
    public static int maxRetries;

    static {
        useRange = true;
        keepPartials = true;
        maxThreads = 6;
        useCache = true;
        maxRetries = 10;
        cacheStatus = new HashMap();
        pendingRequests = new HashMap();
    }

    public M3u8Downloader(DownloadInfo downloadInfo) {
        this.lock = new Object();
        this.completedFiles = new ConcurrentHashMap();
        this.links = new ArrayList();
        this.headers = new HashMap();
        this.workers = new ArrayList();
        this.extensions = new HashMap();
        this.directory = DownloadTask.chunkDirPath(downloadInfo);
    }

    /**
     * The name is keyHash(str) passed through FileNameBuilder with str2 appended, or nothing
     * appended when str2 is null. Without external storage, the folder falls back to
     * MainActivity.getSaveLocation.
     */
    public static File cacheFile(Context context, String str, String str2) {
        String fileName = keyHash(str);
        File dir = context.getExternalFilesDir("m3");
        if (dir == null) {
            dir = new File(MainActivity.getSaveLocation(context));
        }
        StringBuilder fileNameBuilder = FileNameBuilder.of(fileName);
        fileNameBuilder.append(str2 == null ? "" : str2);
        return new File(dir, fileNameBuilder.toString());
    }

    /**
     * hashCode can be negative, so names such as "-17" can occur. The same string form is used for
     * cacheStatus and extensions keys.
     */
    public static String keyHash(String str) {
        return String.valueOf(str.hashCode());
    }

    /**
     * Returns null on success and an error message otherwise. An undecodable string yields "Base64
     * decode error"; a write failure returns that exception's message. Flag 0 is Base64.DEFAULT.
     */
    public static String decodeToFile(String str, String str2) {
        byte[] decode = null;
        try {
            decode = Base64.decode(str, 0);
        } catch (Exception ignored) {
        }
        try {
            if (decode != null) {
                File destFile = new File(str2);
                try (FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {
                    fileOutputStream.write(decode);
                }
                return null;
            }
            throw new Exception("Base64 decode error");
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    public static boolean isPlaylistUrl(String str) {
        String lastPathSegment = Uri.parse(str).getLastPathSegment();
        return lastPathSegment != null && lastPathSegment.toLowerCase().endsWith(".m3u8");
    }

    /**
     * Starts from directory; S_2.l receives the builder, the separator, str and str2.
     */
    public final String componentPath(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.directory);
        return androidx.fragment.app.S_2.l(sb, File.separator, str, str2);
    }

    /**
     * For example, name "abc" accepts "abc_3.fxdl", while "abc_3.ts" is rejected.
     */
    public static boolean isComponentFile(String str, String str2) {
        return str2.startsWith(str) && str2.endsWith(".fxdl");
    }

    /**
     * Sums the lengths of matching component files, giving 0 when the folder is missing or
     * listFiles returns null. M3u8LoadTask uses this sum to start both byte counters.
     */
    public final long sizeOfComponents(String str) {
        long j = 0;
        File componentDir = new File(this.directory);
        if (componentDir.exists()) {
            File[] files = componentDir.listFiles(new PrefixFileFilter(this, str));
            if (files != null) {
                for (File file2 : files) {
                    j += file2.length();
                }
            }
        }
        return j;
    }

    /**
     * host and mainLink must already be set. For example, id 5, name "abc" and ext ".mp4" give
     * directory/5_abc.mp4.
     */
    public final String outputPath() {
        return this.directory + File.separator + this.host.download.id + "_" + this.mainLink.name + this.mainLink.ext;
    }

    public final void startDownload(DownloadTask host, String str) {
        // host is only taken on the first call; later calls keep the original even if a different
        // task is passed.
        if (this.host == null) {
            this.host = host;
        }
        synchronized (this.lock) {
            Iterator it = this.workers.iterator();
            while (it.hasNext()) {
                ((DownloadWorker) it.next()).stopped = true;
            }
            this.workers.clear();
            this.errorMessage = null;
            this.stopped = false;
            this.retries = 0;
            this.finished = false;
            this.progressCount = 0;
            this.bytesDone = 0L;
            this.bytesTotal = 0L;
            this.headers = new HashMap();
            this.bodyBytes = null;
            this.method = null;
            this.links = new ArrayList();
            // Status stays -1 until M3u8LoadTask has started the workers and sets it to 1.
            this.host.download.status = -1;
        }
        DownloadInfo downloadInfo = host.download;
        this.storedKey = DownloadNotifier.stringPref(host.context, BitmapSaver.extraKey(downloadInfo.id), null);
        // A size already known (1 or more) is kept across restarts; otherwise the stored size is
        // read, with -1 when none is stored.
        if (this.fileSize < 1) {
            this.fileSize = DownloadNotifier.getLong(host.context, DownloadNotifier.sizeKey(downloadInfo.id), -1L);
        }
        downloadInfo.totalSize = this.fileSize;
        Formatter.formatFileSize(host.context, downloadInfo.totalSize);
        ProgressUpdateTask progressTask = new ProgressUpdateTask(1, this, host);
        // The previous timer goes to cancelTimer before a new one is scheduled. The new timer
        // first runs after 1 s and then every 1 s.
        DownloadTask.cancelTimer(this.progressTimer);
        Timer timer = new Timer();
        this.progressTimer = timer;
        timer.schedule(progressTask, 1000L, 1000L);
        ExecutorService largeExecutor = AppHelper.getLargeExecutor();
        // The same instance is passed as both the downloader and the target.
        M3u8LoadTask runnable = new M3u8LoadTask(this, str, this);
        ((ThreadPoolExecutor) largeExecutor).execute(runnable);
    }

    /**
     * Unlike setError, this marks the download finished and cancels the progress timer. It sets no
     * message and does not take lock.
     */
    public final void stop() {
        this.stopped = true;
        ArrayList workers = this.workers;
        int size2 = workers.size();
        for (int i = 0; i < size2; i++) {
            ((DownloadWorker) workers.get(i)).stopped = true;
        }
        workers.clear();
        this.finished = true;
        DownloadTask.cancelTimer(this.progressTimer);
    }

    /**
     * When resetOnAdd is set, any bytes read reset every listed worker's retryCount to 0.
     */
    public final void addBytesRead(long j) {
        synchronized (this.lock) {
            this.bytesDone += j;
            if (resetOnAdd) {
                ArrayList workers = this.workers;
                int size = workers.size();
                for (int i = 0; i < size; i++) {
                    ((DownloadWorker) workers.get(i)).retryCount = 0;
                }
            }
        }
    }

    public final void countRetry() {
        synchronized (this.lock) {
            this.retries++;
        }
    }

    /**
     * The first non-null message is kept. Without any message, "Error: Unknown" is set. For
     * example, setError(null) followed by setError("x") leaves "Error: Unknown". The timer is not
     * cancelled here.
     */
    public final void setError(String str) {
        synchronized (this.lock) {
            if (this.errorMessage == null && str != null) {
                this.errorMessage = str;
            }
            if (this.errorMessage == null) {
                this.errorMessage = "Error: Unknown";
            }
            this.stopped = true;
            ArrayList workers = this.workers;
            int size = workers.size();
            for (int i = 0; i < size; i++) {
                ((DownloadWorker) workers.get(i)).stopped = true;
            }
            workers.clear();
        }
    }
}

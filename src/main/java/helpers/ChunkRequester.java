package helpers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.CookieManager;

import brivelin.app.lee.dlqwert.ChunkRange;
import brivelin.app.lee.dlqwert.ChunkResult;
import brivelin.app.lee.dlqwert.DialogHelper;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;
import brivelin.app.media.AppHelper;
import brivelin.app.media.NewExoAct;

import download.DownloadNotifier;
import storage.DownloadConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The download's HTTP client: one request per byte range, with the pref and dialog helpers that
 * share this name.
 */
public abstract class ChunkRequester {

    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes\\s+(\\d+)-(\\d+)/(\\d+|\\*)");

    /**
     * One request for range.url.
     * <ul>
     * <li>With out == null and a range starting at 0 (the probe), a 206 answer marks the download
     * as chunked and sets totalSize from Content-Range (-1 when the server does not say).</li>
     * <li>With out == null otherwise (the server ignored the range, or the range is -1..-1), the
     * whole body is written to the task's working file, which is returned in filePath.</li>
     * <li>With out set, the bytes of the range are appended to out; an answer for other bytes
     * than asked for is a MISMATCHED_ERROR.</li>
     * </ul>
     * Stops early, without an error, once the task is cancelled.
     */
    public static ChunkResult request(ChunkRange range, DownloadTask task, RandomAccessFile out) {
        ChunkResult result = new ChunkResult();
        result.finalUrl = range.url;
        DownloadInfo info = task.download;
        HttpURLConnection connection = null;
        try {
            connection = open(range, info);
            int code = connection.getResponseCode();
            result.finalUrl = connection.getURL().toString();
            if (code >= 400) {
                result.error = "Error: HTTP " + code + " " + connection.getResponseMessage();
                return result;
            }
            Matcher matcher = CONTENT_RANGE.matcher(String.valueOf(connection.getHeaderField("Content-Range")));
            boolean partial = code == 206 && matcher.find();
            if (out != null) {
                // A chunk must get exactly its bytes; anything else would corrupt the chunk file.
                if (!partial || Long.parseLong(matcher.group(1)) != range.start
                        || (!matcher.group(3).equals("*") && info.totalSize > 0 && Long.parseLong(matcher.group(3)) != info.totalSize)) {
                    result.error = "MISMATCHED_ERROR";
                    return result;
                }
                result.rangeSupported = true;
                copy(connection.getInputStream(), out, null, task, range.end - range.start + 1);
                return result;
            }
            if (partial && range.start == 0) {
                result.rangeSupported = true;
                info.acceptsRanges = true;
                info.totalSize = matcher.group(3).equals("*") ? -1L : Long.parseLong(matcher.group(3));
                return result;
            }
            // One stream: the whole body goes to the working file, measured by the progress tick.
            info.acceptsRanges = false;
            long length = connection.getContentLengthLong();
            if (length > 0) info.totalSize = length;
            String path = DownloadTask.buildFilePath(info, task.mergeStage);
            result.filePath = path;
            task.startProgressTimer();
            try (FileOutputStream stream = new FileOutputStream(path)) {
                copy(connection.getInputStream(), null, stream, task, -1);
            }
        } catch (IOException | RuntimeException e) {
            result.error = "Error: " + e.getMessage();
        } finally {
            if (connection != null) connection.disconnect();
        }
        return result;
    }

    private static HttpURLConnection open(ChunkRange range, DownloadInfo info) throws IOException {
        URLConnection urlConnection = new URL(range.url).openConnection();
        HttpURLConnection connection = (HttpURLConnection) urlConnection;
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        if (range.start >= 0) {
            connection.setRequestProperty("Range", "bytes=" + range.start + "-" + (range.end >= 0 ? range.end : ""));
        }
        if (DownloadConstants.userAgent != null) connection.setRequestProperty("User-Agent", DownloadConstants.userAgent);
        // The referer is the page the download came from.
        if (info.referer != null && info.referer.startsWith("http")) connection.setRequestProperty("Referer", info.referer);
        Map<String, String> headers = DownloadConstants.headers;
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        String cookies = null;
        try {
            cookies = CookieManager.getInstance().getCookie(range.url);
        } catch (RuntimeException ignored) {
            // No WebView on this device: the request goes without the browser's cookies.
        }
        if (cookies != null) connection.setRequestProperty("Cookie", cookies);
        return connection;
    }

    /** Copies until the end of the stream (or limit bytes when limit is not -1) or until the task is cancelled. */
    private static void copy(InputStream in, RandomAccessFile file, FileOutputStream stream, DownloadTask task, long limit) throws IOException {
        byte[] buffer = new byte[Math.max(8192, DownloadConstants.bufferSize)];
        long left = limit;
        try (InputStream input = in) {
            while (!task.cancelled && left != 0) {
                int want = left < 0 ? buffer.length : (int) Math.min(buffer.length, left);
                int read = input.read(buffer, 0, want);
                if (read == -1) break;
                if (file != null) file.write(buffer, 0, read);
                else stream.write(buffer, 0, read);
                if (left > 0) left -= read;
            }
        }
    }

    // Preferences: value -1 reads the stored int (-1 when absent); any other value stores it.
    public static int getIntPref(Context context, String key, int value) {
        return AppHelper.prefInt(context, key, value);
    }

    public static int intPref(Context context, String key, int value) {
        return AppHelper.prefInt(context, key, value);
    }

    public static int getInt(Context context, String key, int value) {
        return AppHelper.prefInt(context, key, value);
    }

    public static int intPreference(Context context, String key, int value) {
        return AppHelper.prefInt(context, key, value);
    }

    public static int saveIntSetting(Context context, String key, int value) {
        return AppHelper.prefInt(context, key, value);
    }

    // Preferences: null reads the stored string, "_remove" removes it, any other value stores it.
    public static String pref(Context context, String key, String value) {
        return AppHelper.prefString(context, key, value);
    }

    public static String putStringPref(Context context, String key, String value) {
        return AppHelper.prefString(context, key, value);
    }

    public static String putString(Context context, String key, String value) {
        return AppHelper.prefString(context, key, value);
    }

    public static String saveString(Context context, String key, String value) {
        return AppHelper.prefString(context, key, value);
    }

    // A titled message with one OK button.
    public static void showMessage(Context context, String title, String message) {
        DialogHelper.showMessage(context, title, message);
    }

    public static void showAlert(Context context, String title, String message) {
        DialogHelper.showMessage(context, title, message);
    }

    public static void showError(Context context, String title, String message) {
        DialogHelper.showMessage(context, title, message);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        DialogHelper.showMessage(context, title, message);
    }

    public static boolean hasPrefix(String text, String prefix) {
        return text != null && text.startsWith(prefix);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Opens a downloaded or received media file in the app's player (video, audio) or image
     * viewer. The player and viewer take one file, so the other files are not passed on.
     */
    public static void openMedia(Context context, File file, View view, List<File> otherFiles) {
        String mime = DownloadNotifier.mimeType(file.getName());
        if (hasPrefix(mime, "image")) {
            FileqwertFolderActivityImageViewerQw1.start(context, file, null, mime);
        } else {
            NewExoAct.start(context, file, null);
        }
    }

    /** Opens a finished file: media in the app's player or viewer, anything else through AppUtils. */
    public static void openFile(Context context, File file, View view, String mime) {
        if (mime == null) mime = DownloadNotifier.mimeType(file.getName());
        if (hasPrefix(mime, "video") || hasPrefix(mime, "audio") || hasPrefix(mime, "image")) {
            openMedia(context, file, view, null);
        } else {
            brivelin.app.media.AppUtils.openFile(context, file, false, view, mime, null);
        }
    }
}

package download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import app.filebrowser.util.FileOps;
import app.runnable.NotificationHelper;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadInfo2;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;

import storage.BitmapSaver;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts, list rows, stored records and notification clean-up of the downloads. The file-manager
 * statics reached through this name live in FileOps.
 */
public abstract class DownloadNotifier extends FileOps {

    /** Key of the stored size of a download; -2930 marks a size to be probed again. */
    public static String sizeKey(long id) {
        return "dl_size_" + id;
    }

    /** Same convention as AppHelper.prefString: null reads, "_remove" removes, anything else stores. */
    public static String stringPref(Context context, String key, String value) {
        return AppHelper.prefString(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong("brivelin.app.lee" + key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong("brivelin.app.lee" + key, defaultValue);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
    }

    /** Stores what a restart needs under the download id: name, URL and the page it came from. */
    public static void saveRecord(Context context, DownloadInfo info) {
        JSONObject record = new JSONObject();
        try {
            record.put("dl_name", info.sourceUrl);
            record.put("dl_url", info.directory);
            record.put("dl_from", info.tempName == null ? "" : info.tempName);
        } catch (JSONException e) {
            return;
        }
        stringPref(context, String.valueOf(info.id), record.toString());
    }

    /** MIME type from the file name's extension, or null. */
    public static String mimeType(String name) {
        if (name == null) return null;
        int dot = name.lastIndexOf('.');
        if (dot == -1) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** Row and notification icon for a file of this type. */
    public static int iconFor(String name, String mime) {
        if (mime != null) {
            if (mime.startsWith("video")) return R.drawable.dl_type_video;
            if (mime.startsWith("audio")) return R.drawable.dl_type_audio;
            if (mime.startsWith("image")) return R.drawable.dl_type_image;
        }
        return R.drawable.dl_type_file;
    }

    /** The known size as text, or null when the size is not known yet. */
    public static String sizeText(Context context, DownloadInfo info) {
        if (info.totalSize > 0) return Formatter.formatFileSize(context, info.totalSize);
        return null;
    }

    /** Summary of a failed download; a mismatch that the app can fix says so. */
    public static Spanned errorText(String sizeText, boolean mismatched) {
        String text = mismatched ? "<font color='#e53935'>&#10008; Download error, tap to fix</font>"
                : "<font color='#e53935'>&#10008; Download failed</font>";
        if (sizeText != null) text += " &#9679; " + sizeText;
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Summary of a finished download (the list keeps rows whose summary says "finished"). */
    public static Spanned completedText(Context context, String sizeText) {
        String text = "&#10004; Download finished";
        if (sizeText != null) text += " &#9679; " + sizeText;
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** For example 5 gives "5s left", 125 gives "2m 5s left" and 3720 gives "1h 2m left". */
    public static String formatTimeLeft(int seconds) {
        if (seconds < 60) return seconds + "s left";
        if (seconds < 3600) return (seconds / 60) + "m " + (seconds % 60) + "s left";
        return (seconds / 3600) + "h " + (seconds % 3600 / 60) + "m left";
    }

    /** A name not taken in dir: "clip.mp4" becomes "clip(1).mp4", then "clip(2).mp4" ... */
    public static File uniqueFile(String dir, String name) {
        String base = name;
        String extension = "";
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            base = name.substring(0, dot);
            extension = name.substring(dot);
        }
        File file = new File(dir, name);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "(" + i + ")" + extension);
        }
        return file;
    }

    /**
     * The list row of a download. The row's names are the adapter's: mimeType is the shown name,
     * title the file type, totalBytes the id, errorCode the icon, failed marks a running or queued
     * download, paused a queued one, path the speed and message the time left.
     */
    public static DownloadInfo2 toListItem(Context context, DownloadInfo info) {
        DownloadInfo2 item = new DownloadInfo2();
        String mime = mimeType(info.sourceUrl);
        item.totalBytes = info.id;
        item.mimeType = info.sourceUrl;
        item.title = mime;
        item.errorCode = iconFor(info.sourceUrl, mime);
        item.status = info.status;
        item.failed = info.filePath == null && (info.paused || info.startTime != -1);
        item.paused = info.startTime != -1;
        item.progress = info.progressPercent;
        item.path = info.statusText;
        item.message = info.title;
        item.summary = info.descriptionText;
        if (item.summary == null) {
            if (info.filePath != null) {
                item.summary = completedText(context, Formatter.formatFileSize(context, new File(info.filePath).length()));
            } else if (info.errorMessage != null) {
                item.summary = errorText(sizeText(context, info), false);
            } else {
                String size = sizeText(context, info);
                item.summary = Html.fromHtml(size != null ? "&#10148; Click to download &#9679; " + size : "&#10148; Click to download", Html.FROM_HTML_MODE_LEGACY);
            }
        }
        return item;
    }

    /**
     * Clears a finished or stopped download's list state: its row shows the stored summary again
     * and its notification is refreshed (path set: the file is there) or removed.
     */
    public static void updateNotification(Context context, DownloadInfo info, String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            NotificationHelper.cancelNotification(context, NotificationHelper.toShortId(info.id));
        }
        if (brivelin.app.lee.dlqwert.DlqwertActivityQw.handler != null) {
            brivelin.app.lee.dlqwert.DlqwertActivityQw.handler.obtainMessage(10, info).sendToTarget();
        }
    }

    /**
     * Deletes what a discarded download left behind: its stored record, its working and chunk
     * files, and its notification. filePath, the finished file, is deleted only when the download
     * never finished (the file then is a partial one).
     */
    public static void removeDownload(Context context, DownloadInfo info, String filePath) {
        long id = info.id;
        stringPref(context, String.valueOf(id), "_remove");
        stringPref(context, BitmapSaver.extraKey(id), "_remove");
        prefs(context).edit().remove("brivelin.app.lee" + sizeKey(id)).apply();
        deleteTree(new File(DownloadTask.chunkDirPath(info)));
        new File(DownloadTask.buildFilePath(info, null)).delete();
        new File(DownloadTask.buildFilePath(info, "extra")).delete();
        if (filePath != null && !info.completed) {
            new File(filePath).delete();
        }
        NotificationHelper.cancelNotification(context, NotificationHelper.toShortId(id));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }
}

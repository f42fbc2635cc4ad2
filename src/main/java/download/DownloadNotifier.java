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
import brivelin.app.lee.dlqwert.DownloadManager;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.lee.dlqwert.M3u8Downloader;
import brivelin.app.media.AppHelper;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;

import storage.BitmapSaver;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    /**
     * Stores a download under its id: what a restart needs (name, URL, the page it came from) and
     * what the list shows again after the app restarts (folder, threads, size, finished file).
     */
    public static void saveRecord(Context context, DownloadInfo info) {
        JSONObject record = new JSONObject();
        try {
            record.put("dl_name", info.fileName);
            record.put("dl_url", info.url);
            record.put("dl_from", info.referer == null ? "" : info.referer);
            record.put("dl_dir", info.saveFolder);
            record.put("dl_threads", info.chunkCount);
            record.put("dl_size", info.totalSize);
            if (info.filePath != null) record.put("dl_path", info.filePath);
            if (info.errorMessage != null) record.put("dl_error", info.errorMessage);
        } catch (JSONException e) {
            return;
        }
        stringPref(context, String.valueOf(info.id), record.toString());
    }

    /** Fills DownloadManager.activeTasks (once) with the downloads stored by saveRecord. */
    public static synchronized void loadDownloads(Context context) {
        if (DownloadManager.activeTasks != null) return;
        ConcurrentHashMap tasks = new ConcurrentHashMap();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            String id = entry.getKey().substring(Math.min(entry.getKey().length(), "brivelin.app.lee".length()));
            if (!entry.getKey().startsWith("brivelin.app.lee") || !id.matches("\\d+") || !(entry.getValue() instanceof String)) continue;
            try {
                JSONObject record = new JSONObject((String) entry.getValue());
                if (!record.has("dl_url")) continue;
                DownloadInfo info = new DownloadInfo();
                info.id = Long.parseLong(id);
                info.fileName = record.optString("dl_name");
                info.url = record.optString("dl_url");
                info.referer = record.optString("dl_from");
                info.saveFolder = record.optString("dl_dir", MainActivity.getSaveLocation(context));
                info.chunkCount = Math.max(1, record.optInt("dl_threads", 1));
                info.totalSize = record.optLong("dl_size", -1L);
                info.errorMessage = record.optString("dl_error", null);
                String path = record.optString("dl_path", null);
                if (path != null && new File(path).exists()) info.filePath = path;
                if (M3u8Downloader.isPlaylistUrl(info.url)) {
                    info.progressListener = new M3u8Downloader(info);
                    info.completed = true;
                }
                tasks.put(info.id, info);
            } catch (JSONException ignored) {
                // A value under a numeric key that is not a download record.
            }
        }
        DownloadManager.activeTasks = tasks;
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
     * The list row of a download: failed marks a running or queued download, paused a queued one.
     */
    public static DownloadInfo2 toListItem(Context context, DownloadInfo info) {
        DownloadInfo2 item = new DownloadInfo2();
        String mime = mimeType(info.fileName);
        item.id = info.id;
        item.name = info.fileName;
        item.type = mime;
        item.iconRes = iconFor(info.fileName, mime);
        item.status = info.status;
        item.failed = info.filePath == null && (info.running || info.startTime != -1);
        item.paused = info.startTime != -1;
        item.progress = info.progressPercent;
        // Speed and time left belong to a running download only.
        item.speedText = item.failed ? info.statusText : null;
        item.timeLeft = item.failed ? info.title : null;
        item.summary = info.descriptionText;
        if (item.summary == null) {
            if (info.filePath != null) {
                item.summary = completedText(context, Formatter.formatFileSize(context, new File(info.filePath).length()));
            } else if (info.errorMessage != null) {
                item.summary = errorText(sizeText(context, info), false);
            } else if (item.paused) {
                // Queued behind a running download: the text the list's "queue" action gives.
                String size = sizeText(context, info);
                item.summary = Html.fromHtml(size != null ? "&#10149; Queued for downloading &#9679; " + size : "&#10149; Queued for downloading", Html.FROM_HTML_MODE_LEGACY);
            } else {
                String size = sizeText(context, info);
                item.summary = Html.fromHtml(size != null ? "&#10148; Click to download &#9679; " + size : "&#10148; Click to download", Html.FROM_HTML_MODE_LEGACY);
            }
        }
        return item;
    }

    /**
     * Stores a download's state after it finished (filePath set) or stopped, and redraws its row in
     * an open downloads list.
     */
    public static void updateNotification(Context context, DownloadInfo info, String filePath) {
        if (filePath != null) info.filePath = filePath;
        saveRecord(context, info);
        if (brivelin.app.lee.dlqwert.DlqwertActivityQw.handler != null) {
            brivelin.app.lee.dlqwert.DlqwertActivityQw.handler.obtainMessage(10, info).sendToTarget();
        }
    }

    /**
     * Discards a download that is not running: its list entry, stored record, working and chunk
     * files, the file it produced (filePath) and its notification. When the id was registered again
     * meanwhile (a restart re-creates the download under the same id), only the notification goes.
     */
    public static void removeDownload(Context context, DownloadInfo info, String filePath) {
        long id = info.id;
        ConcurrentHashMap tasks = DownloadManager.activeTasks;
        Object current = tasks == null ? null : tasks.get(id);
        if (current == null || current == info) {
            if (tasks != null) tasks.remove(id, info);
            stringPref(context, String.valueOf(id), "_remove");
            stringPref(context, BitmapSaver.extraKey(id), "_remove");
            prefs(context).edit().remove("brivelin.app.lee" + sizeKey(id)).apply();
            deleteTree(new File(DownloadTask.chunkDirPath(info)));
            new File(DownloadTask.buildFilePath(info, null)).delete();
            new File(DownloadTask.buildFilePath(info, "extra")).delete();
            if (filePath != null) new File(filePath).delete();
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

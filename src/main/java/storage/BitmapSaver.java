package storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.filebrowser.util.FileOps;

import brivelin.app.lee.dlqwert.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Download output paths and keys, and the thumbnail cache (the Java side of app/files/BitmapSaver.kt,
 * whose thumbnail helpers these are). The file-manager statics reached through this name live in
 * FileOps.
 */
public abstract class BitmapSaver extends FileOps {
    /** Percent added to the expected size while FFmpeg converts a download to mp3. */
    public static int sizeMarginPercent = 10;
    /** Extra FFmpeg arguments for joining video and audio, joined by "<|xtra|>"; null for none. */
    public static String extraArgs;

    /** Key of a download's second (audio) stream URL; a trailing "<|xtra|>" marks its pass as started. */
    public static String extraKey(long id) {
        return id + "_xtra";
    }

    /**
     * Where FFmpeg writes a download's joined or converted file, next to the final file; its
     * extension is the download name's, ".mp4" when the name has none. For example id 42 named
     * "clip.mp3" in /dl gives "/dl/42.mp3".
     */
    public static String outputPath(DownloadInfo info) {
        String name = info.fileName;
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String extension = dot != -1 ? name.substring(dot) : ".mp4";
        return info.saveFolder + File.separator + info.id + extension;
    }

    /** getExternalFilesDir returns null when storage is unavailable, and then the name resolves as a relative path. */
    public static File getThumbFile(Context context, String name) {
        return new File(context.getExternalFilesDir("thumb"), name);
    }

    public static Bitmap loadThumbnail(Context context, String name) {
        File thumbFile = getThumbFile(context, name);
        if (thumbFile.exists()) {
            return BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
        }
        return null;
    }

    /** Writes at JPEG quality 100 over any existing file; an IOException is printed and swallowed. */
    public static void saveThumbnail(Context context, Bitmap bitmap, String name) {
        save(context, bitmap, getThumbFile(context, name).getAbsolutePath());
    }

    /** Like saveThumbnail, to a full path (a file list entry's thumbnail file). */
    public static void save(Context context, Bitmap bitmap, String path) {
        try (FileOutputStream stream = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

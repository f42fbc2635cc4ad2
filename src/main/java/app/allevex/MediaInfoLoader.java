/*
 * Gathers what the MediaDialog shows about its source, off the main thread. run() resolves the
 * display name and byte size and picks the output suffix from the dialog mode. It probes the
 * streams with FFprobeKit for H.264, AAC and the audio bitrate, then reads duration, size and
 * rotation. It loads or extracts a cached thumbnail, and narrows duration and size to the editor
 * clip's trim and crop when a clip exists. Results go into the dialog's fields and into this
 * object's fileName, durationText and thumbnail. An ActionTask posted to the dialog's fieldsPanel
 * then brings the work back to the UI thread.
 */
package app.allevex;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.format.Formatter;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.StreamInformation;

import brivelin.app.media.AppHelper;
import brivelin.app.media.AppUtils;
import text.StringFormatter;
import storage.BitmapSaver;
import app.media2.ProgressNotifier;
import video.VideoInfo;
import media.MediaInfo;
import app.dialog.listeners.ActionTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class MediaInfoLoader implements Runnable {
    public final MediaDialog dialog;
    public final Context context;
    public final MediaItem clip;
    public final boolean isGif;
    public final boolean isResize;
    public final boolean needsTranscode;
    /**
     * Output name shown to the user: the source name with its extension replaced by outputSuffix.
     */
    public String fileName;
    public String durationText;
    public Bitmap thumbnail;
    public String mimeType;

    /**
     * The mode flags are computed once here. run() also calls dialog.mode.equals directly, so mode
     * must be non-null.
     */
    public MediaInfoLoader(MediaDialog dialog, Context context, MediaItem clip) {
        this.dialog = dialog;
        this.context = context;
        this.clip = clip;
        this.isGif = "gif".equals(dialog.mode);
        this.isResize = "resize".equals(dialog.mode);
        String mode = dialog.mode;
        // resize, video and mp4 all share the .mp4 suffix chosen in run().
        this.needsTranscode = "resize".equals(mode) || "video".equals(mode) || "mp4".equals(mode);
    }

    @Override
    public final void run() {
        MediaDialog dialog = this.dialog;
        File file = dialog.file;
        // The name comes from the File, else the provider's display name, else the Uri's last path
        // segment, else an empty string.
        String name = file != null ? file.getName() : queryOpenable(dialog.uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = dialog.uri.getLastPathSegment() != null ? dialog.uri.getLastPathSegment() : "";
        }
        long length;
        if (file != null) {
            length = file.length();
        } else {
            // A missing size row leaves length at 0. A size string that is not numeric makes
            // Long.parseLong throw out of run().
            String size = queryOpenable(dialog.uri, OpenableColumns.SIZE);
            length = size != null ? Long.parseLong(size) : 0;
        }
        this.fileName = name;
        Formatter.formatFileSize(this.context, length);
        int lastDotIndex = this.fileName.lastIndexOf(".");
        // Suffixes are tried in order: gif, mp3, the transcoding modes, then the source's own
        // extension. In any other mode, song.flac keeps ".flac", and a name with no dot gets an
        // empty suffix.
        if (this.isGif) {
            dialog.outputSuffix = ".gif";
        } else if (dialog.mode.equals("mp3")) {
            dialog.outputSuffix = ".mp3";
        } else if (this.needsTranscode) {
            dialog.outputSuffix = ".mp4";
        } else if (lastDotIndex != -1) {
            dialog.outputSuffix = this.fileName.substring(lastDotIndex);
        }
        if (dialog.outputSuffix == null) {
            dialog.outputSuffix = "";
        }

        // lastDotIndex was taken from the original name, so this strips the old extension before
        // appending the new one. For example, clip.mkv in mp4 mode becomes clip, then clip.mp4.
        if (lastDotIndex != -1) {
            this.fileName = this.fileName.substring(0, lastDotIndex);
        }
        this.fileName += dialog.outputSuffix;

        // Cache key built from the name and the byte length. It names the thumbnail file below.
        String uniqueFileSize = AppUtils.buildCacheKey(name, length);
        // Prefers the Uri and otherwise wraps the File, so later steps use a single Uri.
        Uri uri = dialog.uri != null ? dialog.uri : Uri.fromFile(dialog.file);
        String uriString = uri.toString();

        dialog.codecInfo = new CodecInfo();

        String path;
        // file: Uris are probed by their plain path. Other Uris go through the SAF parameter that
        // FFmpegKit builds for reading.
        if (uriString.startsWith("file:")) {
            path = Uri.parse(uriString).getPath();
        } else {
            path = FFmpegKitConfig.getSafParameterForRead(dialog.context, Uri.parse(uriString));
        }

        MediaInformation probeInfo = null;
        // Probe failures, including a missing native library (UnsatisfiedLinkError), are printed
        // and leave codecInfo at its defaults.
        try {
            probeInfo = FFprobeKit.getMediaInformation(path).getMediaInformation();
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        if (probeInfo != null) {
            String durationValue = probeInfo.getStringFormatProperty("duration");
            if (durationValue != null) {
                MediaUtils.parseTimeToMillis(durationValue);
            }

            ArrayList streams = (ArrayList) probeInfo.getStreams();
            int streamCount = streams.size();
            // Each stream writes into codecInfo, so when there are several video or audio streams,
            // later streams overwrite values set by earlier ones.
            for (int index = 0; index < streamCount; index++) {
                StreamInformation stream = (StreamInformation) streams.get(index);
                JSONObject typeProperties = stream.getAllProperties();
                String codecType = typeProperties.has("codec_type") ? typeProperties.optString("codec_type") : null;
                JSONObject properties = stream.getAllProperties();
                String codecName = properties.has("codec_name") ? properties.optString("codec_name") : null;
                if (codecType != null) {
                    String lowerCase = codecType.toLowerCase();
                    if (lowerCase.equals("video")) {
                        if (codecName != null) {
                            dialog.codecInfo.isH264 = "h264".equals(codecName.toLowerCase());
                        }
                    } else if (lowerCase.equals("audio")) {
                        String bitRate = properties.has("bit_rate") ? properties.optString("bit_rate") : null;
                        if (bitRate != null) {
                            try {
                                // bit_rate is in bits per second, so 128000 becomes "128k". Values
                                // of 10 or less are ignored, and a non-integer string is printed
                                // and skipped.
                                int parseInt = Integer.parseInt(bitRate);
                                if (parseInt > 10) {
                                    dialog.codecInfo.audioBitrate = (parseInt / 1000) + "k";
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (codecName != null) {
                            dialog.codecInfo.isAac = "aac".equals(codecName.toLowerCase());
                        }
                    }
                }
            }
        }
        // Duration, width and height come from ProgressNotifier, not from the FFprobe result
        // above.
        VideoInfo videoInfo = ProgressNotifier.probeVideo(this.context, uri.toString());

        long totalMs = videoInfo.durationMs;
        dialog.durationMs = totalMs;

        // Short form of the full duration. It is recomputed below when a clip narrows the range.
        this.durationText = MediaUtils.formatTimeShort(dialog.timeBuilder, dialog.timeFormatter, totalMs);

        String rotation = ProgressNotifier.getRotation(this.context, uri);

        // Rotation 90 or 270 turns the frame on its side. For example, 1920x1080 stored with
        // rotation 90 gives outWidth 1080 and outHeight 1920.
        boolean needRotation = (rotation != null && (Integer.parseInt(rotation) == 90 || Integer.parseInt(rotation) == 270));

        // Rotated videos swap width and height
        this.dialog.outWidth = needRotation ? videoInfo.height : videoInfo.width;
        this.dialog.outHeight = needRotation ? videoInfo.width : videoInfo.height;

        // Reuses a thumbnail cached under the size key. A frame is extracted only when none is
        // found.
        this.thumbnail = BitmapSaver.loadThumbnail(this.context, uniqueFileSize);
        if (this.thumbnail == null) {
            // The clip's own mimeType wins over one guessed from the name. Audio sources get
            // position -1, so no seek time is passed. Other sources seek to 30% of the full
            // duration, for example 10000 ms gives 3000 ms.
            String mimeType = (clip != null ? clip.mimeType : null) != null ? clip.mimeType : AppUtils.getMimeType(name);
            long positivePos = mimeType == null || !mimeType.startsWith("audio") ? dialog.durationMs : -1;

            // Passed to extractFrame as true for frames wider than they are tall, using the
            // unrotated size.
            boolean flipThumb = videoInfo.width > videoInfo.height;
            // Thumbnail edge is 70% of a dimension resource, rounded.
            int thumbSize = Math.round(this.context.getResources().getDimensionPixelSize(2131165450) * 0.7f);

            String thumbFormatted = null;
            if (positivePos != -1) {
                StringBuilder thumbBuilder = new StringBuilder();
                thumbFormatted = MediaUtils.formatTimeFull(thumbBuilder, new java.util.Formatter(thumbBuilder, Locale.getDefault()), Math.round(positivePos * 0.3F));
            }

            // The frame is first written under a ".jpg" key, loaded from there, then renamed to
            // the bare size key so the lookup above finds it next time.
            String thumbKey = StringFormatter.concat(uniqueFileSize, ".jpg");
            String path2 = BitmapSaver.getThumbFile(this.context, thumbKey).getAbsolutePath();

            // A stale file at the temporary path must be deleted first. If deleting it fails, no
            // frame is extracted.
            if (!new File(path2).exists() || new File(path2).delete()) {
                if (ProgressNotifier.extractFrame(this.context, uri.toString(), thumbSize, flipThumb, thumbFormatted, path2)) {
                    File file2 = new File(path2);
                    this.thumbnail = BitmapSaver.loadThumbnail(this.context, thumbKey);
                    file2.renameTo(BitmapSaver.getThumbFile(this.context, uniqueFileSize));
                }
            }
        }

        if (this.clip != null) {
            MediaItem clipRange = this.clip;
            // With a clip, the dialog reports the trimmed length. For example, start 2000 and end
            // 7000 give 5000 ms.
            this.dialog.durationMs = clipRange.resolveEnd() - clipRange.resolveStart();
            this.durationText = MediaUtils.formatTimeShort(this.dialog.timeBuilder, this.dialog.timeFormatter, this.dialog.durationMs);
            // The editor's crop overlay holds the current drag state used for the cropped size.
            CropTouchListener cropTouchListener = this.dialog.editor.cropOverlay;
            // The clip is cropped only while the crop box is on; MediaInfo below sets it again.
            clipRange.crop = null;
            // Only an active drag state replaces the output size with the cropped size that
            // MediaInfo computes.
            if (cropTouchListener.dragState != null) {
                MediaInfo mediaInfo = new MediaInfo(cropTouchListener, cropTouchListener.dragState, clip);
                this.dialog.outWidth = mediaInfo.width;
                this.dialog.outHeight = mediaInfo.height;
            }
        }

        // Encoders need even dimensions
        if (this.dialog.outWidth % 2 != 0) {
            // Odd sizes are rounded down, never up. For example, 1081 becomes 1080.
            MediaDialog mediaDialog = this.dialog;
            mediaDialog.outWidth--;
        }
        if (this.dialog.outHeight % 2 != 0) {
            this.dialog.outHeight--;
        }

        // Posting to a view runs ActionTask 21 with this loader on the UI thread, after all fields
        // above are set.
        this.dialog.fieldsPanel.post(new ActionTask(21, this));
    }

    /**
     * Reads one column of the first row through the content resolver. It returns null for a null
     * cursor, no rows or any exception. try-with-resources closes the cursor.
     */
    private String queryOpenable(Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

package app.media2;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import app.filebrowser.util.FileOps;
import app.runnable.NotificationHelper;

import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.media.R;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.StreamInformation;
import com.google.android.material.color.MaterialColors;

import notification.NotificationHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import video.VideoInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.io.FileInputStream;

/**
 * Shows a running download's state: its ongoing notification and its row in the downloads list.
 * The file-manager statics reached through this name live in FileOps.
 */
public abstract class ProgressNotifier extends FileOps {

    /**
     * status 3 is a progress tick, 2 a stop in progress, 0 the end (the final notice is posted by
     * NotificationUpdateTask, so only the list is refreshed). refreshList also redraws the
     * download's row in an open downloads list.
     */
    public static void update(DownloadTask task, int status, boolean refreshList) {
        DownloadInfo info = task.download;
        if (refreshList && DlqwertActivityQw.handler != null) {
            DlqwertActivityQw.handler.obtainMessage(10, info).sendToTarget();
        }
        if (status == 0 || task.notifier == null) return;
        NotificationHolder holder = NotificationHelper.buildNotification(task.notifier, info);
        RemoteViews[] views = {(RemoteViews) holder.customView, (RemoteViews) holder.bigView};
        for (RemoteViews view : views) {
            if (view == null) continue;
            int percent = info.progressPercent;
            view.setProgressBar(R.id.progress, 100, Math.max(percent, 0), percent < 0);
            String speed = status == 2 ? "Stopping" : info.statusText != null ? info.statusText : "Downloading...";
            view.setTextViewText(R.id.dlqwert_noti_row_speed, info.title != null ? speed + "  " + info.title : speed);
            if (info.descriptionText != null) {
                view.setTextViewText(R.id.dlqwert_noti_row_fnsz, info.descriptionText);
                view.setViewVisibility(R.id.dlqwert_noti_row_fnsz, View.VISIBLE);
            }
            if (status == 2) view.setViewVisibility(R.id.dlqwert_noti_row_cancel, View.GONE);
        }
        NotificationHelper.postNotification(holder, 12);
    }

    /** The theme colour of attr as seen from view. */
    public static int resolveColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /** overlay at alpha over base. */
    public static int layerColor(int base, float alpha, int overlay) {
        return MaterialColors.layer(base, overlay, alpha);
    }

    public static byte[] readBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int done = 0;
            while (done < bytes.length) {
                int read = in.read(bytes, done, bytes.length - done);
                if (read == -1) break;
                done += read;
            }
        }
        return bytes;
    }

    /** Probes a media uri ("file:..." or content:) with ffprobe: length and stored frame size (0 when unknown). */
    public static VideoInfo probeVideo(Context context, String uri) {
        VideoInfo info = new VideoInfo();
        MediaInformation media = probe(context, Uri.parse(uri));
        if (media == null) return info;
        try {
            info.durationMs = Math.round(Double.parseDouble(media.getStringFormatProperty("duration")) * 1000.0);
        } catch (Exception ignored) {
            // No duration: it stays 0.
        }
        for (StreamInformation stream : media.getStreams()) {
            JSONObject p = stream.getAllProperties();
            if ("video".equals(p.optString("codec_type"))) {
                info.width = p.optInt("width");
                info.height = p.optInt("height");
                break;
            }
        }
        return info;
    }

    /** The rotation of the first video stream in degrees ("90", "180", "270"), or null when none. */
    public static String getRotation(Context context, Uri uri) {
        MediaInformation media = probe(context, uri);
        if (media == null) return null;
        for (StreamInformation stream : media.getStreams()) {
            JSONObject p = stream.getAllProperties();
            if (!"video".equals(p.optString("codec_type"))) continue;
            int degrees = 0;
            JSONObject tags = p.optJSONObject("tags");
            if (tags != null && tags.has("rotate")) degrees = tags.optInt("rotate");
            JSONArray side = p.optJSONArray("side_data_list");
            for (int i = 0; side != null && i < side.length(); i++) {
                JSONObject d = side.optJSONObject(i);
                if (d != null && d.has("rotation")) degrees = -d.optInt("rotation");
            }
            degrees = ((degrees % 360) + 360) % 360;
            return degrees == 0 ? null : String.valueOf(degrees);
        }
        return null;
    }

    /**
     * Writes one frame as an image to outPath: at timestamp ("HH:MM:SS.mmm"; null = the start, e.g.
     * an audio file's cover), the long side scaled to size (width when landscape).
     */
    public static boolean extractFrame(Context context, String uri, int size, boolean landscape, String timestamp, String outPath) {
        ArrayList<String> args = new ArrayList<>();
        args.add("-y");
        if (timestamp != null) {
            args.add("-ss");
            args.add(timestamp);
        }
        args.add("-i");
        args.add(inputPath(context, Uri.parse(uri)));
        args.add("-frames:v");
        args.add("1");
        args.add("-vf");
        args.add(landscape ? "scale=" + size + ":-2" : "scale=-2:" + size);
        args.add(outPath);
        FFmpegSession session = FFmpegKit.executeWithArguments(args.toArray(new String[0]));
        return ReturnCode.isSuccess(session.getReturnCode()) && new File(outPath).length() > 0;
    }

    private static MediaInformation probe(Context context, Uri uri) {
        String path = inputPath(context, uri);
        return path == null ? null : FFprobeKit.getMediaInformation(path).getMediaInformation();
    }

    private static String inputPath(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : FFmpegKitConfig.getSafParameterForRead(context, uri);
    }
}

package app.runnable;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.dialog.listeners.ActionTask;
import brivelin.app.media.AppHelper;
import brivelin.app.media.MainActivity;
import brivelin.app.media.NewExoAct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the video frame at the player's position as a JPEG in the save folder (worker thread);
 * the player then shows where it went, or why it failed (ActionTask 15).
 */
public final class ExtractTask implements Runnable {
    public final Object owner;
    public final long positionMs;
    public Object message;

    public ExtractTask(NewExoAct activity, long positionMs) {
        this.owner = activity;
        this.positionMs = positionMs;
    }

    @Override
    public void run() {
        NewExoAct activity = (NewExoAct) owner;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Uri uri = activity.mediaUri;
            if (uri != null) {
                retriever.setDataSource(activity, uri);
            } else {
                retriever.setDataSource(activity.mediaFile.getAbsolutePath());
            }
            Bitmap frame = retriever.getFrameAtTime(positionMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
            if (frame == null) {
                message = "Error=Could not read the frame at this position.";
            } else {
                File dir = new File(MainActivity.getSaveLocation(activity));
                dir.mkdirs();
                String name = activity.mediaFile != null ? activity.mediaFile.getName() : "video";
                int dot = name.lastIndexOf('.');
                File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + positionMs + ".jpg");
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                }
                MediaScannerConnection.scanFile(activity, new String[]{out.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                message = "Screenshot=" + out.getName() + "<|>Saved In=" + dir.getAbsolutePath();
            }
        } catch (IOException | RuntimeException e) {
            message = "Error=Could not save the frame.";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (!AppHelper.isActivityGone(activity)) {
            activity.runOnUiThread(new ActionTask(15, this));
        }
    }
}

/*
 * Background job that prepares an item for the editor. It probes the file for duration and size,
 * swaps width and height for quarter-turn rotations, then posts a UiRunnable that either rejects
 * the file or loads it into the player. For videos it then extracts evenly spaced frames into a
 * temporary JPEG and posts each loaded bitmap to the thumbnail strip, stopping once the editor is
 * stopped or its activity is gone.
 */
package app.allevex;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import brivelin.app.media.AppUtils;
import java.io.File;
import java.util.Formatter;
import java.util.Locale;
import app.media2.ProgressNotifier;
import storage.BitmapSaver;
import thumbs.ThumbnailUpdate;
import video.VideoInfo;

public final class ThumbnailTask implements Runnable {
    public final MediaItem item;
    public final EditorFragment fragment;
    public final int width;
    public final int height;
    public final int frameCount;
    public final float scale;
    public ThumbnailTask(MediaItem item, EditorFragment fragment, int w, int h, int count, float scale) {
        this.item = item;
        this.fragment = fragment;
        this.width = w;
        this.height = h;
        this.frameCount = count;
        this.scale = scale;
    }
    @Override
    public final void run() {
        EditorFragment fragment = this.fragment;
        Context context = fragment.context;
        // A content URI is preferred; otherwise the item's file is turned into a file URI.
        Uri path = this.item.uri != null ? this.item.uri : Uri.fromFile(this.item.file);
        String uri = path.toString();
        VideoInfo pInfo = ProgressNotifier.probeVideo(this.fragment.context, uri);
        this.item.durationMs=pInfo.durationMs;

        int rot = 0;
        if (this.item.isVideo()) {
            String rotStr = ProgressNotifier.getRotation(this.fragment.context, path);
            boolean vertical = false;
            if (rotStr != null) {
                rot = Integer.parseInt(rotStr);

                // At 90 or 270 degrees the stored frame is sideways, so flags gets the probed
                // height and streamIndex the width, making them the displayed width and height.
                vertical = (rot==90 || rot==270);
            }
            this.item.streamIndex = vertical?pInfo.width:pInfo.height;
            this.item.flags = vertical?pInfo.height:pInfo.width;
        }

        EditorFragment fragment1 = this.fragment;
        if (!fragment1.stopped && !AppUtils.isActivityGone(fragment1.getHostActivity())) {
            long dur = this.item.durationMs;

            // The test passes exactly when dur is positive, since the first alternative already
            // needs dur > 0. Kind 1 sets the player up, and kind 0 reports invalid files.
            if (!(this.item.streamIndex <= 0 || this.item.flags <= 0 || dur <= 0) || dur > 0) {
                UiRunnable emptyCallback1 = new UiRunnable(this, 1);
                this.fragment.thumbStrip.post(emptyCallback1);
                if (this.item.isVideo()) {
                    Context context1 = this.fragment.context;
                    String name = "edit_thumb.jpg";
                    File thumbDir = BitmapSaver.getThumbFile(context1, name);
                    String targetPath = thumbDir.getAbsolutePath();
                    int sourceWidth = this.item.flags;
                    int sourceHeight = this.item.streamIndex;
                    int displayWidth = this.width;
                    int displayHeight = this.height;
                    if (sourceWidth > 0 && sourceHeight > 0) {
                        // Fits the strip cell to the video's shape. A 1920x1080 source with width
                        // 100 gives height round(100 / 1920 * 1080) = 56, a 1080x1920 one with
                        // height 100 gives width 56, and a square one keeps both sizes.
                        if (sourceWidth > sourceHeight) {
                            displayHeight = Math.round(displayWidth / (sourceWidth * 1.0f) * sourceHeight);
                        } else if (sourceHeight > sourceWidth) {
                            displayWidth = Math.round(displayHeight / (sourceHeight * 1.0f) * sourceWidth);
                        }
                    }
                    extractFrames(displayWidth, displayHeight, uri, targetPath);
                }
            } else {
                UiRunnable emptyCallback = new UiRunnable(this, 0);
                this.fragment.thumbStrip.post(emptyCallback);
            }
        }
    }
    // Extracts the strip frames one by one and posts each bitmap to the thumbnail strip.
    private void extractFrames(int width, int videoHeight, String uriString, String tempPath) {
        MediaItem item1;
        long timeMs;
        long interval;
        interval = 0L;
        int index = 0;
        while (true) {
            int cc = this.frameCount;
            if (index >= cc) {
                return;
            }
            final EditorFragment fragment1 = this.fragment;
            if (fragment1.stopped) {
                return;
            }
            Bitmap bitmap = null;
            int cc1 = 0;
            File existing = new File(tempPath);
            int size = 5;
            // Deletes a stale temp frame, trying at most five times, so a failed extraction does
            // not reload the previous picture.
            while (existing.exists()) {
                cc1 = cc1 + 1;
                if (cc1 > size) {
                    break;
                }
                boolean deleted = existing.delete();
                if (!deleted) {
                    existing = new File(tempPath);
                }
            }
            item1 = this.item;
            if (interval == 0L) {
                // Integer spacing between frames; the loop has already returned when frameCount is
                // 0.
                interval = item1.durationMs / cc;
            }
            // The first frame is at 2 s, the last 2 s before the end, and the rest at (index + 1)
            // * interval; for 10000 ms and five frames that gives 2000, 4000, 6000, 8000, 8000. A
            // clip of 2000 ms or less moves the first frame to interval, and one under 4000 ms
            // puts the last at its full duration.
            if (index == 0) {
                timeMs = Math.min(2000L, item1.durationMs);
                if (timeMs == this.item.durationMs) {
                    timeMs = -1L;
                }
            } else if (index == --cc) {
                timeMs = this.item.durationMs;
                long offset = timeMs - 2000L;
                if (offset >= 2000L) {
                    timeMs = offset;
                }
            } else {
                timeMs = -1L;
            }
            if (timeMs == -1L) {
                timeMs = (index + 1) * interval;
            }
            // The scaled cell gives extractFrame the frame's long side and whether the frame is
            // landscape.
            int size1 = Math.round(width * this.scale);
            float ratio = videoHeight * this.scale;
            int height = Math.round(ratio);
            int longSide = Math.max(size1, height);
            boolean isLandscape = false;
            if (size1 > height) {
                isLandscape = true;
            }
            EditorFragment fragment = this.fragment;
            StringBuilder sb = new StringBuilder();
            String timestamp = MediaUtils.formatTimeFull(sb, new Formatter(sb, Locale.getDefault()), Math.round(timeMs));
            Context context = fragment.context;
            if (ProgressNotifier.extractFrame(context, uriString, longSide, isLandscape, timestamp, tempPath)) {
                // On failure the bitmap stays null and is still posted.
                bitmap = BitmapSaver.loadThumbnail(this.fragment.context, "edit_thumb.jpg");
            }
            EditorFragment fragment4 = this.fragment;
            // Checked again after the slow extraction, so nothing is posted to a closed editor.
            if (fragment4.stopped || AppUtils.isActivityGone(fragment4.getHostActivity())) {
                break;
            }
            // Frames join the strip's queue in index order, behind the UiRunnable that cleared it.
            ThumbnailUpdate frameCallback = new ThumbnailUpdate(fragment4, this.width, this.height, bitmap);
            this.fragment.thumbStrip.post(frameCallback);
            index = index + 1;
        }
    }
}

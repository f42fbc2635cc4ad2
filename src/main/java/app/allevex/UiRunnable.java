/*
 * Main-thread step of ThumbnailTask. Kind 0 reports invalid files and leaves the editor. Any other
 * kind resets the editor's views for the probed item and loads it into the player as a clipped
 * media item.
 */
package app.allevex;

import android.net.Uri;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import brivelin.app.media.AppUtils;

public final class UiRunnable implements Runnable {
    public final int kind;
    public final ThumbnailTask task;
    public UiRunnable(ThumbnailTask task, int kind) {
        this.kind = kind; this.task = task;
    }
    @Override
    public final void run() {
        ThumbnailTask task = this.task;
        switch (this.kind) {
            case 0 -> {
                EditorFragment fragment = task.fragment;
                AppUtils.showSimpleDialog(fragment.context, "Message", "Invalid Files detected");
                fragment.exitEditor(fragment.getHostActivity());
            }
            default -> {
                MediaItem mediaItem = task.item;
                // Videos clear the strip before the frames posted later are added; other items
                // show the empty view instead.
                if (mediaItem.isVideo()) {
                    task.fragment.thumbStrip.removeAllViews();
                } else {
                    task.fragment.emptyView.setVisibility(View.VISIBLE);
                }

                task.fragment.loadingView.setVisibility(View.GONE);

                EditorFragment fragment = task.fragment;
                String time = MediaUtils.formatTimeShort(fragment.formatBuilder, fragment.formatter, 0L);
                fragment.positionText.setText(time);

                // The start label shows 0 and the end label the probed duration, both through
                // showTime, which also stores the raw values in the labels' tags.
                PlayerControls ctrl = task.fragment.playerControls;
                ctrl.showTime(0L, true);

                ctrl = task.fragment.playerControls;
                long duration = mediaItem.durationMs;
                ctrl.showTime(duration, false);
                task.fragment.applyDuration(mediaItem.durationMs);
                ctrl = task.fragment.playerControls;
                ctrl.getClass();
                // A content URI is used when present; otherwise one is built from the file, as in
                // ThumbnailTask.
                Uri uri = mediaItem.uri;
                if (uri == null) {
                    uri = Uri.fromFile(mediaItem.file);
                }
                long startMs = mediaItem.resolveStart();
                long endMs = mediaItem.resolveEnd();
                // The clip bounds are the trim range (the whole clip at first); the player's item
                // carries the editor's MediaItem as its tag.
                androidx.media3.common.MediaItem.ClippingConfiguration clippingConfig = new androidx.media3.common.MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(startMs).setEndPositionMs(endMs).build();
                androidx.media3.common.MediaItem request = new androidx.media3.common.MediaItem.Builder().setUri(uri)
                        .setClippingConfiguration(clippingConfig).setTag(mediaItem).build();
                // Preparing moves the player toward the ready state, where PlayerListener reads
                // this tag for the duration.
                ExoPlayer activePlayer = ctrl.player;
                activePlayer.setMediaItem(request);

                activePlayer = ctrl.player;
                activePlayer.prepare();
            }
        }
    }
}

/*
 * Reacts to player events for the NewExoAct screen by updating its zoom surface, play/pause icon,
 * screen-on flag, picture-in-picture actions, drag-seek state and error retries. Each callback
 * writes fields of the activity directly. Other classes read those fields too, such as
 * PlayerUpdateTask reading the fullscreen flag and SeekTouchListener reading its seek positions.
 */
package brivelin.app.media;

import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import com.otaliastudios.zoom.ZoomSurfaceView;

import files.FileUtils;
import tasks.PostedTask;

public final class PlayerEventListener implements Player.Listener {
    public final NewExoAct activity;

    public PlayerEventListener(NewExoAct newExoAct) {
        this.activity = newExoAct;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        NewExoAct newExoAct = this.activity;
        ZoomState zoomController = newExoAct.zoomHandler;
        if (zoomController != null) {
            ExoPlayer player = newExoAct.player;
            // The zoom is reset first. If the view still reports zoomed in, the new content size
            // is applied by DispatchTask 20 after 250 ms; otherwise it is applied at once.
            zoomController.resetZoom();
            boolean zoomedIn = zoomController.isZoomedIn();
            ZoomSurfaceView zoomSurfaceView = zoomController.zoomView;
            if (zoomedIn) {
                zoomSurfaceView.postDelayed(new DispatchTask(20, zoomController, videoSize), 250);
            } else {
                float width = (float) videoSize.width;
                float height = (float) videoSize.height;
                zoomSurfaceView.setContentSize(width, height);
            }
            ToolbarVisibilityTask fitAction = zoomController.fitAction;
            // Pending fit actions are removed first so that repeated size changes do not stack
            // them. If the format is unknown or a dimension is 1 or less, the fit is retried after
            // 250 ms; otherwise the surface is shown now.
            zoomSurfaceView.removeCallbacks(fitAction);
            Format format = player.getVideoFormat();
            if (format == null || format.width <= 1 || format.height <= 1) {
                zoomSurfaceView.postDelayed(fitAction, 250);
            } else {
                zoomSurfaceView.setVisibility(View.VISIBLE);
            }
        }
        // The size is stored even when there is no zoom controller.
        newExoAct.videoHeight = videoSize.height;
        newExoAct.videoWidth = videoSize.width;
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        NewExoAct newExoAct = this.activity;
        newExoAct.playerTouchState.updateProgress(z);
        // Picture-in-picture params exist only from API 26, and rebuilding them keeps the
        // notification actions in step with the play state.
        if (Build.VERSION.SDK_INT >= 26 && newExoAct.receiverHolder != null && newExoAct.isInPictureInPictureMode()) {
            newExoAct.setPictureInPictureParams(newExoAct.buildPipParams(newExoAct.receiverHolder.buildNotificationActions()));
        }
        int i = R.drawable.vid_play;
        if (z) {
            // Playing clears the fullscreen flag, which PlayerUpdateTask requires before it
            // resumes playback. The screen is kept on only while playing.
            newExoAct.fullscreen = false;
            if (!newExoAct.playerView.getKeepScreenOn()) {
                newExoAct.playerView.setKeepScreenOn(true);
            }
            ((ImageButton) newExoAct.controlsState.owner).setImageResource(R.drawable.vid_pause);
        } else {
            if (newExoAct.playerView.getKeepScreenOn()) {
                newExoAct.playerView.setKeepScreenOn(false);
            }
            ((ImageButton) newExoAct.controlsState.owner).setImageResource(i);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // State 3 is Player.STATE_READY, and only that state is handled.
        if (i == 3) {
            SeekTouchListener seekTouchListener = this.activity.gestureHandler;
            // During a drag, ready means the last seek has finished. If the target equals it, the
            // drag ends; otherwise the newer non-negative target is sought. For example, a last
            // seek of 10000 and a target of 15000 seeks to 15000 and waits for the next ready.
            if (seekTouchListener.dragging) {
                seekTouchListener.pendingSeekMs = seekTouchListener.lastSeekMs;
                long j = seekTouchListener.seekTargetMs;
                if (j == seekTouchListener.pendingSeekMs) {
                    seekTouchListener.dragging = false;
                    return;
                }
                seekTouchListener.pendingSeekMs = -1;
                if (j >= 0) {
                    seekTouchListener.lastSeekMs = j;
                    seekTouchListener.activity.player.seekTo(j);
                    return;
                }
                return;
            }
            // The value -3 marks a deferred commit, which runs once before the marker is reset to
            // -1.
            if (seekTouchListener.pendingSeekMs == -3) {
                seekTouchListener.pendingSeekMs = -1;
                seekTouchListener.commitSeek();
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        NewExoAct newExoAct = this.activity;
        int i = newExoAct.errorCount + 1;
        newExoAct.errorCount = i;
        // After repeated failures fall back to opening the file externally
        if (i == 4) {
            playbackException.printStackTrace();
            ((ImageButton) newExoAct.controlsState.owner).setImageResource(R.drawable.vid_play);
            FileUtils.openFile(newExoAct, newExoAct.mediaFile, false, null, newExoAct.mimeType, newExoAct.mediaUri);
        } else if (i < 4) {
            newExoAct.playerView.postDelayed(new PostedTask(14, this), 100);
        }
    }
}

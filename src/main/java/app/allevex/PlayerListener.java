/*
 * Reacts to player events for the editor. Play state switches the play/pause icon, keep-screen-on
 * and the progress loop. Readiness records the duration and replays any seek the ProgressTracker
 * left pending, reaching the end rewinds to the trim start, and errors are shown in a message.
 */
package app.allevex;

import android.view.View;

import androidx.media3.common.PlaybackException;
import brivelin.app.media.R;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerListener implements Player.Listener {
    public final PlayerControls controls;
    public final EditorFragment fragment;
    public PlayerListener(PlayerControls controls, EditorFragment fragment) {
        this.controls = controls;
        this.fragment = fragment;
    }
    @Override
    public final void onIsPlayingChanged(boolean playing) {
        PlayerControls.updateProgress(this.controls);
        if (playing) {
            this.controls.seeking = false;
            this.fragment.playerView.setKeepScreenOn(true);
            this.controls.artwork.setImageResource(R.drawable.pause);
            this.fragment.centerHandleView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.playerView.setKeepScreenOn(false);
            this.controls.artwork.setImageResource(R.drawable.play);
        }
    }
    @Override
    public final void onPlaybackStateChanged(int state) {
        long startMs;
        PlayerControls ctrl;
        ProgressTracker tracker;
        long startPosMs;
        ExoPlayer player;
        long dur;
        ctrl = this.controls;
        // State 3 is Player.STATE_READY. The duration is taken once: from the MediaItem first,
        // then from the player if that is not positive, where max(0, …) turns an unknown negative
        // duration into 0.
        if (state == 3) {
            if (ctrl.lastPosition <= 0) {
                player = ctrl.player;
                ctrl.lastPosition=((MediaItem) player.getCurrentMediaItem().localConfiguration.tag).durationMs;
                if (ctrl.lastPosition <= 0) {
                    dur = player.getDuration();
                    ctrl.lastPosition = Math.max(0, dur);
                }
            }
            tracker = ctrl.progressTracker;
            // Clearing ended lets the tracker's next release call seek again.
            tracker.ended = false;
            if (tracker.pendingSeek) {
                tracker.pendingSeek = false;
                tracker.seekPending();
            } else if (tracker.released && tracker.paused) {
                long position = tracker.position;
                // Seeks only to a position not already sought, since each seek makes the player
                // buffer and report ready again.
                if (position != tracker.lastSeekPosition) {
                    tracker.lastSeekPosition = position;
                    tracker.player.seekTo(position);
                }
            }
        }
        // State 4 is Player.STATE_ENDED. Playback stops, the player returns to the trim start (or
        // 0 with no current item), and the controls are hidden.
        if (state == 4) {
            ctrl.player.setPlayWhenReady(false);
            player = ctrl.player;
            startMs = 0;
            MediaItem item = player.getCurrentMediaItem() != null ? (MediaItem) player.getCurrentMediaItem().localConfiguration.tag : null;
            startPosMs = item != null ? item.resolveStart() : startMs;
            player.seekTo(startPosMs);
            ctrl.seeking = true;
            this.fragment.setControlsVisible(false);
        }
    }
    @Override
    public final void onPlayerError(PlaybackException error) {
        error.printStackTrace();
        MediaUtils.showMessage(this.fragment.context, "Error", error.getMessage());
    }
}

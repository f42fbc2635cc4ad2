/*
 * Runs one of two jobs on the NewExoAct player screen. Mode 0 refreshes the seek thumbnail,
 * playback progress and the controls' half-screen width; any other mode resumes playback when
 * conditions allow. Each helper is null-checked, so the task can run before the activity has set
 * them all up.
 */
package brivelin.app.media;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerUpdateTask implements Runnable {
    public final int mode;
    public final NewExoAct activity;

    public PlayerUpdateTask(NewExoAct newExoAct, int i) {
        this.mode = i;
        this.activity = newExoAct;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                NewExoAct newExoAct = this.activity;
                SeekTouchListener seekTouchListener = newExoAct.gestureHandler;
                if (seekTouchListener != null) {
                    seekTouchListener.thumbView.post(new DispatchTask(17, seekTouchListener, newExoAct));
                }
                PlayerHelper playerHelper = newExoAct.playerTouchState;
                if (playerHelper != null) {
                    ExoPlayer mediaPlayer = newExoAct.player;
                    playerHelper.updateProgress(mediaPlayer != null ? mediaPlayer.isPlaying() : false);
                }
                ControlsTouchListener controlsTouchListener = newExoAct.controlsHider;
                if (controlsTouchListener != null) {
                    // The half width is recomputed from the current display width, e.g. 1080
                    // pixels gives 540.
                    controlsTouchListener.halfScreenWidth = controlsTouchListener.activity.getResources().getDisplayMetrics().widthPixels / 2;
                }
                return;
            }
            default: {
                NewExoAct newExoAct2 = this.activity;
                View view = newExoAct2.playerView;
                // Playback resumes only when the view and player exist, the screen is not in the
                // fullscreen state, and the window has focus.
                if (view != null && newExoAct2.player != null && !newExoAct2.fullscreen && view.hasWindowFocus()) {
                    int state = newExoAct2.player.getPlaybackState();
                    // Resume unless the player is idle or ended
                    if (state != 1 && state != 4) {
                        newExoAct2.player.play();
                    }
                }
                return;
            }
        }
    }
}

/*
 * Media3 player listener that serves either a bare PlayerView (mode 0) or a TutorialVideo's player
 * view (mode 1). When playback starts, it hides that view's controller. It shows the progress bar
 * only while the player is buffering, and both modes treat the bar the same way.
 */
package brivelin.app.media;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

public final class PlayerListener implements Player.Listener {
    /**
     * Typed as KeyEvent.Callback so one field can hold either a PlayerView or a TutorialVideo; the
     * mode tells which cast applies.
     */
    public final KeyEvent.Callback player;
    public final ProgressBar progress;
    public final int mode;

    public PlayerListener(ProgressBar progressBar, PlayerView playerView) {
        mode = 0;
        progress = progressBar;
        player = playerView;
    }

    public PlayerListener(TutorialVideo tutorialVideo, ProgressBar progressBar) {
        mode = 1;
        player = tutorialVideo;
        progress = progressBar;
    }

    @Override
    public final void onIsPlayingChanged(boolean yes) {
        switch (mode) {
            case 0:
                if (yes) {
                    PlayerView pv = ((PlayerView) player);
                    pv.hideController();
                }
                break;
            default:
                if (yes) {
                    TutorialVideo tv = ((TutorialVideo) player);
                    PlayerView pv3 = tv.playerView;
                    pv3.hideController();
                }
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        switch (mode) {
            case 0:
                // State 2 is Player.STATE_BUFFERING; idle, ready and ended all hide the bar.
                if (playbackState == 2) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.GONE);
                }
                break;
            default:
                if (playbackState == 2) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.GONE);
                }
        }
    }
}

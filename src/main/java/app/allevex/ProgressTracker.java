/*
 * Holds scrub state shared with PlayerListener. release pauses the player and seeks to a position,
 * and seekPending later resumes from it. The ended flag limits release to one seek until
 * PlayerListener clears it on the next ready state, and while released is set, seekPending returns
 * at once.
 */
package app.allevex;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;

import java.util.concurrent.Callable;

public final class ProgressTracker {
    public ExoPlayer player;
    public boolean released;
    public boolean paused;
    public boolean pendingSeek;
    public long lastSeekPosition;
    public long position;
    public long releaseDelay;
    public boolean ended;
    public Callable releaseAction;
    public TrimCommit endAction;
    public final void seekPending() {
        ExoPlayer activePlayer;
        TrimCommit action;
        if (this.released) {
            return;
        }
        this.paused = false;
        activePlayer = this.player;
        // Restores exact seeking, undoing the closest-sync mode that release may set.
        SeekParameters ready = SeekParameters.EXACT;
        activePlayer.setSeekParameters(ready);
        // Without an endAction, the tracker seeks to the stored position and resumes. With one,
        // that action runs instead, and its exceptions are only logged.
        if (this.endAction == null) {
            this.lastSeekPosition = this.position;
            this.player.seekTo(this.lastSeekPosition);
            this.player.setPlayWhenReady(true);
        }
        action = this.endAction;
        if (action != null) {
            try {
                action.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public final void release(long position) {
        ExoPlayer activePlayer;
        SeekParameters playbackState;
        long delay;
        Callable action;
        // Only the first call pauses the player, runs releaseAction and, when releaseDelay exceeds
        // 20000, switches to closest-sync seeking. Later calls just update the position.
        if (!this.released) {
            this.released = true;
            action = this.releaseAction;
            if (action != null) {
                try {
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activePlayer = this.player;
            delay = this.releaseDelay;
            final long check = 20000L;
            if (delay > check) {
                playbackState = SeekParameters.CLOSEST_SYNC;
                activePlayer.setSeekParameters(playbackState);
            }
            activePlayer.setPlayWhenReady(false);
        }
        this.position = position;
        boolean ended = this.ended;
        long pos;
        // Given two release calls before ready, the first seeks and the second only stores its
        // position. PlayerListener seeks there on ready when paused is set.
        if (ended) {
        } else {
            this.ended = true;
            pos = this.position;
            this.lastSeekPosition = pos;
            activePlayer = this.player;
            long ms = this.lastSeekPosition;
            activePlayer.seekTo(ms);
        }
    }
}

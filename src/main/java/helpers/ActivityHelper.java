package helpers;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

import app.allevex.PlayerControls;

/**
 * Small helper whose kind says what target and payload hold.
 * Kind 0: target is a controls view and payload the runnable that hides it later; hide() and
 * update() hide or show the view. Kind 1: a player message target (target the player, payload the
 * editor's PlayerControls) sent for the trim end: when playback reaches it, playback stops there.
 */
public final class ActivityHelper implements PlayerMessage.Target {
    public final int kind;
    public Object target;
    public Object payload;

    public ActivityHelper(int kind) {
        this.kind = kind;
    }

    public ActivityHelper(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /** Hides the controls view and drops its pending auto-hide. */
    public final void hide() {
        if (this.target instanceof View) {
            View view = (View) this.target;
            if (this.payload instanceof Runnable) {
                view.removeCallbacks((Runnable) this.payload);
            }
            view.setVisibility(View.GONE);
        }
    }

    /** Shows the controls view again and restarts its 5000 ms auto-hide. */
    public final void update() {
        if (this.target instanceof View) {
            View view = (View) this.target;
            view.setVisibility(View.VISIBLE);
            if (this.payload instanceof Runnable) {
                view.removeCallbacks((Runnable) this.payload);
                view.postDelayed((Runnable) this.payload, 5000L);
            }
        }
    }

    /** Drops what the helper holds: the pending auto-hide of kind 0, the player of kind 1. */
    public final void release() {
        if (this.kind == 1) {
            if (this.target instanceof ExoPlayer) {
                ((ExoPlayer) this.target).release();
            }
        } else if (this.target instanceof View && this.payload instanceof Runnable) {
            ((View) this.target).removeCallbacks((Runnable) this.payload);
        }
    }

    /** Kind 1: playback reached the trim end, so it stops there and the next play rewinds. */
    @Override
    public final void handleMessage(int messageType, Object message) {
        if (this.kind == 1 && this.payload instanceof PlayerControls) {
            ((PlayerControls) this.payload).fragment.setPlaybackStopped(true);
        }
    }
}

/*
 * Deferred actions for the player's touch controls, posted on a handler or a view, where kind
 * picks one of four jobs that read and write the shared fields of the owning
 * ControlsTouchListener. Kind 0 clears the tap counter, kind 1 settles a lone tap by toggling the
 * controls, kind 2 ends a tap-seek burst by hiding the seek badges, seeking and resuming, and any
 * other kind hides the controls if they are shown.
 */
package brivelin.app.media;

public final class ControlsRunnable implements Runnable {
    public final int kind;
    public final ControlsTouchListener owner;

    public ControlsRunnable(ControlsTouchListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.tapCount = -1;
                return;
            case 1:
                ControlsTouchListener owner = this.owner;
                // A second tap inside the 400 ms wait raises tapCount above 0, so the toggle is
                // skipped and that tap counts as a seek instead.
                if (owner.tapCount <= 0) {
                    owner.tapCount = -1;
                    owner.cancelHide();
                    if (owner.isControlsVisible()) {
                        ControlsTouchListener.hideControls(owner.activity);
                    } else {
                        ControlsTouchListener.showControls(owner.activity);
                        // The controls hide again after four seconds unless cancelHide removes
                        // this first.
                        owner.hideHandler.postDelayed(owner.hideRunnable, 4000L);
                    }
                }
                break;
            case 2:
                ControlsTouchListener owner1 = this.owner;
                owner1.tapCount = -1;
                owner1.hideHandler.postDelayed(owner1.hideRunnable, 4000L);
                owner1.rewindView.setVisibility(8);
                owner1.forwardView.setVisibility(8);
                // targetPosition stays -1 when seekByDirection found no positive duration, so no
                // seek is made.
                if (owner1.targetPosition >= 0) {
                    owner1.activity.player.seekTo(owner1.targetPosition);
                }

                // seekByDirection paused playback with the same toggle at the start of the burst,
                // so toggling again resumes it.
                if (owner1.wasPlaying) {
                    owner1.activity.controlsState.togglePlayPause();
                }
                break;
            default:
                ControlsTouchListener owner2 = this.owner;
                if (owner2.isControlsVisible()) {
                    ControlsTouchListener.hideControls(owner2.activity);
                }
        }

    }
}

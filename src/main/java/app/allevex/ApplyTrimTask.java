/*
 * Callable that a progress tracker holds as its release action during a trim drag; when run, it
 * passes the stored controls and the first two handle flags to TrimTouchListener.cancelPending and
 * returns null.
 */
package app.allevex;

import java.util.concurrent.Callable;

public final class ApplyTrimTask implements Callable {

    public final PlayerControls owner;
    public final boolean flagOne, flagTwo;

    public ApplyTrimTask(PlayerControls owner, boolean left, boolean center, boolean right) {
        this.owner = owner;

        this.flagOne = left;
        this.flagTwo = center;
    }

    @Override
    public final Object call() {
        TrimTouchListener.cancelPending(owner, flagOne, flagTwo);
        return null;
    }

}

/*
 * Callable that forces the player activity's controls hidden through its controls hider, then has
 * the activity schedule its next hide; every kind value takes the same path and the result is
 * always null.
 */
package app.allevex;

import brivelin.app.media.NewExoAct;

import java.util.concurrent.Callable;

public final class ActionCallable implements Callable {
    public final int kind;
    public final NewExoAct exoActivity;
    public ActionCallable(NewExoAct activity, int kind) {
        this.kind = kind; this.exoActivity = activity;
    }
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0 -> this.exoActivity.controlsHider.forceHideControls();
            case 1 -> this.exoActivity.controlsHider.forceHideControls();
            default -> this.exoActivity.controlsHider.forceHideControls();
        }
        this.exoActivity.scheduleHide();
        return null;
    }
}

package brivelin.app.media;

/**
 * Observer of the player's shared live state (BrowserViewModel.stateLive). Kind 1: NewExoAct.start
 * posts a new value before another file is opened, and the player screen that is still observing
 * finishes so the new one takes its place.
 */
public final class StateObserver implements androidx.lifecycle.A_2 {
    public final int kind;
    public final Object target;

    public StateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void o(Object value) {
        NewExoAct activity = (NewExoAct) target;
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}

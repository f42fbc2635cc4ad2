/*
 * Callable that calls release() on its ActivityHelper for every kind value and returns null.
 */
package app.allevex;

import helpers.ActivityHelper;

import java.util.concurrent.Callable;

public final class ReleaseCallable implements Callable {
    public final int kind;
    public final ActivityHelper helper;
    public ReleaseCallable(ActivityHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0 -> this.helper.release();
            default -> this.helper.release();
        }
        return null;
    }
}

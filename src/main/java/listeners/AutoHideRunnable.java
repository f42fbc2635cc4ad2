package listeners;

import helpers.ActivityHelper;

/**
 * Posted on the controls view after they are shown; hides them when it runs.
 */
public final class AutoHideRunnable implements Runnable {
    public final ActivityHelper helper;

    public AutoHideRunnable(ActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        this.helper.hide();
    }
}

package brivelin.app.lee.browser;

import brivelin.app.media.ActionTask;

/**
 * Browser work posted to the UI thread; kind picks the job. Kind 6: the reload timer (ActionTask,
 * payload the browser activity) fired, so the current page is loaded again.
 */
public final class BrowserUiTask implements Runnable {
    public final int kind;
    public final Object target;

    public BrowserUiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        WvqwertActivityQw activity = (WvqwertActivityQw) ((ActionTask) target).payload;
        if (activity.browserView != null) {
            activity.browserView.reload();
        }
    }
}

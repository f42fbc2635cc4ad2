package listeners;

import android.app.Activity;

/**
 * Runnable run on an activity's UI thread; kind picks the job. Kind 20: the QR code was read and
 * the pairing request sent, so the remote transfer screen closes.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}

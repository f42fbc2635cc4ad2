/*
 * Runs once a pause delay has passed and, rather than working on the posting thread, passes a zzoj
 * wrapping itself to N on the owner's measurement scheduler j.
 */
package app.runnable;

import com.google.android.gms.measurement.internal.zzil;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.measurement.internal.zzoj;
import com.google.android.gms.measurement.internal.zzop;

public final class DeferredCheckRunnable implements Runnable {
    public final AnimationParams owner;
    public final long startTime;
    /**
     * ActivityLifecycleRunnable passes the pause time here and the wall-clock posting time as
     * startTime.
     */
    public final long delay;

    @Override
    public final void run() {
        zzio measurement = ((zzio) ((zzop) this.owner.owner).a);
        zzil scheduler = measurement.j;
        zzio.k(scheduler);
        scheduler.N(new zzoj(this));
    }

    public DeferredCheckRunnable(AnimationParams animationParams, long startTime, long delay) {
        this.owner = animationParams;
        this.startTime = startTime;
        this.delay = delay;
    }
}

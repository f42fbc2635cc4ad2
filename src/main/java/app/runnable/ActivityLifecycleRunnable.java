/*
 * Handles an activity resume or pause for a zzop owner, chosen by mode. A resume logs the time and
 * may restart the session in SessionState by scheduling its DelayedTask timer and stamping both
 * times. It then cancels the check left pending by the last pause, clears the persisted monitor
 * flag and d, may retry trigger registration and may record wall-clock time in TimeTracker. A
 * pause logs the time, posts a DeferredCheckRunnable after a delay, keeps it in
 * AnimationParams.pending and may schedule the session timer. The pending field is what lets a
 * later resume cancel the check a pause posted.
 */
package app.runnable;

import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.measurement.internal.zzlw;
import com.google.android.gms.measurement.internal.zzop;

import session.SessionState;
import tracking.TimeTracker;

public final class ActivityLifecycleRunnable implements Runnable {
    /**
     * Mode 0 runs the resume path; every other value runs the pause path.
     */
    public final int mode;
    /**
     * Event time: it is logged on both paths, written to resumedAt and lastActiveAt on resume, and
     * handed to DeferredCheckRunnable on pause.
     */
    public final long time;
    public final zzop owner;

    public ActivityLifecycleRunnable(zzop owner, long time, int mode) {
        this.mode = mode;
        this.time = time;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                zzop service = this.owner;
                service.D();
                service.H();
                zzio measurement = (zzio) service.a;
                zzhe logger = measurement.i;
                zzio.k(logger);
                logger.n.b(Long.valueOf(this.time), "Activity resumed, time");
                zzam config = measurement.g;
                SessionState sessionState = service.f;
                // With flag a1 on, the session resumes when config.R() or service.d holds; with it
                // off, the persisted monitor's active state takes the place of service.d.
                if (config.Q(null, zzgi.a1)) {
                    if (config.R() || service.d) {
                        ((zzop) sessionState.owner).D();
                        ((DelayedTask) sessionState.timer).schedule();
                        // The timer is scheduled before both timestamps are set to the resume
                        // time, so the session counts from this moment.
                        sessionState.resumedAt = this.time;
                        sessionState.lastActiveAt = this.time;
                    }
                } else {
                    boolean resumeSession = config.R();
                    if (!resumeSession) {
                        PersistedConfig persistedConfig = measurement.h;
                        zzio.i(persistedConfig);
                        resumeSession = persistedConfig.monitor.isActive();
                    }
                    if (resumeSession) {
                        ((zzop) sessionState.owner).D();
                        ((DelayedTask) sessionState.timer).schedule();
                        sessionState.resumedAt = this.time;
                        sessionState.lastActiveAt = this.time;
                    }
                }
                // Undoes the pause path: the deferred check posted on pause is removed from c
                // before the monitor is marked inactive and d is cleared.
                AnimationParams animationParams = service.g;
                zzop callbackService = (zzop) animationParams.owner;
                callbackService.D();
                DeferredCheckRunnable pending = (DeferredCheckRunnable) animationParams.pending;
                if (pending != null) {
                    callbackService.c.removeCallbacks(pending);
                }
                zzio callbackMeasurement = (zzio) callbackService.a;
                PersistedConfig storedConfig = callbackMeasurement.h;
                zzio.i(storedConfig);
                storedConfig.monitor.setActive(false);
                callbackService.D();
                callbackService.d = false;
                // Trigger registration is retried only when flag Z0 is on and triggers.n is set.
                if (callbackMeasurement.g.Q(null, zzgi.Z0)) {
                    zzlw triggers = callbackMeasurement.p;
                    zzio.j(triggers);
                    if (triggers.n) {
                        zzhe triggerLogger = callbackMeasurement.i;
                        zzio.k(triggerLogger);
                        triggerLogger.n.a("Retrying trigger URI registration in foreground");
                        zzio.j(triggers);
                        triggers.R();
                    }
                }
                TimeTracker timeTracker = service.e;
                zzop trackerService = (zzop) timeTracker.target;
                trackerService.D();
                zzio trackerMeasurement = (zzio) trackerService.a;
                // Wall-clock time is recorded only when trackerMeasurement.a() is true; otherwise
                // the resume ends here with nothing recorded.
                if (trackerMeasurement.a()) {
                    trackerMeasurement.n.getClass();
                    timeTracker.recordTime(System.currentTimeMillis());
                    return;
                }
                return;
            default:
                zzop pausedService = this.owner;
                pausedService.D();
                pausedService.H();
                zzio pausedMeasurement = (zzio) pausedService.a;
                zzhe pauseLogger = pausedMeasurement.i;
                zzio.k(pauseLogger);
                pauseLogger.n.b(Long.valueOf(this.time), "Activity paused, time");
                AnimationParams pauseParams = pausedService.g;
                // The check carries the current wall-clock time and this pause time; keeping it in
                // pending lets a resume remove it before the 2000 delay on c runs out.
                long pausedAt = this.time;
                zzop postingService = (zzop) pauseParams.owner;
                ((zzio) postingService.a).n.getClass();
                DeferredCheckRunnable deferredCheckRunnable = new DeferredCheckRunnable(pauseParams, System.currentTimeMillis(), pausedAt);
                pauseParams.pending = deferredCheckRunnable;
                postingService.c.postDelayed(deferredCheckRunnable, 2000L);
                // On pause the session timer is scheduled only when config.R() holds, and the
                // session timestamps are left unchanged.
                if (pausedMeasurement.g.R()) {
                    ((DelayedTask) pausedService.f.timer).schedule();
                    return;
                }
                return;
        }
    }
}

/*
 * An AbstractTask whose execute picks one of three jobs by mode and applies it to target. Mode 0
 * updates a SessionState with the current elapsed realtime and reports that time to the
 * measurement's zzd. Mode 1 logs and starts an upload through a zzoy. Any other mode sends the
 * next queued trigger notification broadcast for a zzpv and then calls E().
 * ActivityLifecycleRunnable schedules the DelayedTask held in SessionState.timer.
 */
package app.runnable;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.measurement.internal.zzd;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.measurement.internal.zzop;
import com.google.android.gms.measurement.internal.zzoy;
import com.google.android.gms.measurement.internal.zzpv;

import session.SessionState;

public final class DelayedTask extends AbstractTask {
    public final int mode;
    public final Object target;

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                SessionState sessionState = (SessionState) this.target;
                zzop service = (zzop) sessionState.owner;
                service.D();
                zzio measurement = (zzio) service.a;
                measurement.n.getClass();
                // elapsedRealtime is read twice, so update and G may receive slightly different
                // values.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                sessionState.update(false, false, elapsedRealtime);
                zzd reporter = measurement.q;
                zzio.h(reporter);
                measurement.n.getClass();
                reporter.G(SystemClock.elapsedRealtime());
                return;
            case 1:
                zzoy uploader = (zzoy) this.target;
                uploader.H();
                zzhe logger = ((zzio) uploader.a).i;
                zzio.k(logger);
                logger.n.a("Starting upload from DelayedRunnable");
                uploader.b.X();
                return;
            default:
                zzpv triggerSender = (zzpv) this.target;
                triggerSender.e().D();
                // Each run handles one queued package name; an empty queue yields null, so no
                // broadcast is sent.
                String packageName = (String) triggerSender.q.pollFirst();
                if (packageName != null) {
                    ((DefaultClock) triggerSender.f()).getClass();
                    triggerSender.I = SystemClock.elapsedRealtime();
                    triggerSender.c().n.b(packageName, "Sending trigger URI notification to app");
                    Context context = triggerSender.l.a;
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intent.setPackage(packageName);
                    // Below API level 34 a plain sendBroadcast is used; from 34 on, the broadcast
                    // goes through MediaScanListener with a bundle built from
                    // BroadcastOptions.makeBasic().
                    if (Build.VERSION.SDK_INT < 34) {
                        context.sendBroadcast(intent);
                    } else {
                        MediaScanListener.sendBroadcastCompat(context, intent, MediaScanListener.toCompatOptions(BroadcastOptions.makeBasic()).toBundle());
                    }
                }
                // E() runs whether or not a package name was polled.
                triggerSender.E();
                return;
        }
    }

    public DelayedTask(Object target, BackgroundTask backgroundTask, int mode) {
        super(backgroundTask);
        this.mode = mode;
        this.target = target;
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import android.os.Handler;
import android.os.Looper;

import app.runnable.AnimationParams;
import session.SessionState;
import tracking.TimeTracker;

/** The session service: activity resume and pause handling. */
public class zzop {
    public final zzio a;
    public final Handler c = new Handler(Looper.getMainLooper());
    public boolean d;
    public final TimeTracker e = new TimeTracker(this);
    public final SessionState f = new SessionState(this);
    public final AnimationParams g = new AnimationParams(this);

    public zzop(zzio host) {
        this.a = host;
    }

    public void D() {
    }

    public void H() {
    }
}

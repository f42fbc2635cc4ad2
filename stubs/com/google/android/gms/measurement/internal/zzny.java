// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** The client of the remote measurement service; no service is bound here. */
public class zzny {
    public final zzio a;
    public zzgl d;

    public zzny(zzio host) {
        this.a = host;
    }

    public void D() {
    }

    public void E() {
    }

    public zzr R(boolean withInstanceId) {
        return new zzr(a.b, null);
    }

    /** Resets the idle timer after a service call. */
    public void T() {
    }

    public void U(Runnable task) {
        a.j.N(task);
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** Reports ad exposure times. */
public class zzd {
    public long lastReported;

    public void G(long elapsedRealtime) {
        lastReported = elapsedRealtime;
    }

    public void J(long elapsedRealtime) {
        lastReported = elapsedRealtime;
    }
}

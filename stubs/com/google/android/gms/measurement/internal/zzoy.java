// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** The measurement uploader. */
public class zzoy {
    public final zzio a;
    public final zzpv b;

    public zzoy(zzio host, zzpv manager) {
        this.a = host;
        this.b = manager;
    }

    public void H() {
    }
}

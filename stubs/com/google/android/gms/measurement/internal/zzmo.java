// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** A screen session of the measurement. */
public class zzmo {
    public final zzio a;
    public Object e;

    public zzmo(zzio host) {
        this.a = host;
    }
}

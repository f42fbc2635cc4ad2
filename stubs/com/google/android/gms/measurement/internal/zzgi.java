// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** The measurement flags. */
public final class zzgi {
    public static final zzgh n1 = new zzgh(Boolean.FALSE);
    public static final zzgh a1 = new zzgh(Boolean.FALSE);
    public static final zzgh Z0 = new zzgh(Boolean.FALSE);

    private zzgi() {
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** A conditional user property. */
public class zzai {
    public final zzqb c;

    public zzai(zzqb property) {
        this.c = property;
    }
}

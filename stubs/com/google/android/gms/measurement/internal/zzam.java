// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** Measurement configuration flags. */
public class zzam {
    public boolean Q(String appId, zzgh flag) {
        return Boolean.TRUE.equals(flag.a(null));
    }

    public boolean R() {
        return false;
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** A user attribute. */
public class zzqb {
    public final String b;
    public final Object value;

    public zzqb(String name, Object value) {
        this.b = name;
        this.value = value;
    }

    public Object q() {
        return value;
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** One measurement flag with its default value. */
public class zzgh {
    public final Object value;

    public zzgh(Object value) {
        this.value = value;
    }

    public Object a(Object override) {
        return override != null ? override : value;
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.measurement;

/** A measurement config blob. */
public class zzgo {
    public final byte[] data;

    public zzgo(byte[] data) {
        this.data = data;
    }

    public int v() {
        return data == null ? 0 : data.length;
    }
}

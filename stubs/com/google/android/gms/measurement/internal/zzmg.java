// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** Maps a name between two parallel name lists. */
public final class zzmg {
    private zzmg() {
    }

    public static String a(String name, String[] from, String[] to) {
        int count = Math.min(from.length, to.length);
        for (int index = 0; index < count; index++) {
            if (from[index].equals(name)) {
                return to[index];
            }
        }
        return null;
    }
}

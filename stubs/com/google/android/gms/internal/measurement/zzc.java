// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.measurement;

/** The event-editing engine; it changes nothing here. */
public class zzc {
    public final zzab c = new zzab();

    public boolean b(zzaa event) throws zzd {
        c.a = event;
        c.b = event;
        c.c.clear();
        return true;
    }
}

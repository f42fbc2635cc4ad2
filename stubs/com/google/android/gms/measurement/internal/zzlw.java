// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

/** Stored measurement state: the app instance id and the trigger flag. */
public class zzlw {
    public final zzio a;
    public final AtomicReference<String> g = new AtomicReference<>();
    public boolean n;

    public zzlw(zzio host) {
        this.a = host;
    }

    /** Registers the pending trigger URIs again. */
    public void R() {
        n = false;
    }
}

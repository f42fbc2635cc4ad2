// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Event parameters. */
public class zzbf {
    public final Bundle a;

    public zzbf(Bundle params) {
        this.a = params;
    }

    public Bundle q() {
        return new Bundle(a);
    }
}

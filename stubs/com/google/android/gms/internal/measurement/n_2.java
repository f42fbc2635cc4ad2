// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Logs one event through the SDK front. */
public class n_2 implements Runnable {
    public final zzff sdk;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromApp;

    public n_2(zzff sdk, String origin, String name, Bundle params, boolean fromApp) {
        this.sdk = sdk;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        sdk.events.add(new Object[]{origin, name, params});
    }
}

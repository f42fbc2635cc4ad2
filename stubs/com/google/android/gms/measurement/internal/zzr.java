// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** App metadata sent with each measurement call. */
public class zzr {
    public final String a;
    public final String b;

    public zzr(String appId, String appInstance) {
        this.a = appId;
        this.b = appInstance;
    }
}

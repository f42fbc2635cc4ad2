// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** The service side of the measurement: sends events on to the manager. */
public class zzjp {
    public final zzpv a;
    public final java.util.List<zzbh> sent = new java.util.ArrayList<>();

    public zzjp(zzpv manager) {
        this.a = manager;
    }

    public void u2(zzbh event, zzr appInfo) {
        sent.add(event);
    }
}

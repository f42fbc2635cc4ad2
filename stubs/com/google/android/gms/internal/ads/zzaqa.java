// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

/** A network response: its result, its error, and whether more responses follow. */
public class zzaqa {
    public final Object a;
    public final zzaqd c;
    public boolean d;

    public zzaqa(Object result, zzaqd error) {
        this.a = result;
        this.c = error;
    }
}

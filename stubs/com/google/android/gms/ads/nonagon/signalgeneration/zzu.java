// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.ads.nonagon.signalgeneration;

/** A cached signal. */
public class zzu {
    public final Object zzb;

    public zzu(Object signal) {
        this.zzb = signal;
    }
}

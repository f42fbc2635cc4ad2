// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.ads.internal.client;

/** The ads flag store. */
public class zzbd {
    private static final zzbd INSTANCE = new zzbd();

    public static zzbd zzc() {
        return INSTANCE;
    }

    public Object a(com.google.android.gms.internal.ads.zzbcv flag) {
        return flag.value;
    }
}

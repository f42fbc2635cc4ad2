// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

/** One ads flag with its value. */
public class zzbcv {
    public static final zzbcv F7 = new zzbcv(Boolean.FALSE);

    public final Object value;

    public zzbcv(Object value) {
        this.value = value;
    }
}

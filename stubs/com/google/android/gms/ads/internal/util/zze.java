// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.ads.internal.util;

/** Ads utility constants. */
public final class zze {
    public static final int zza = 0;

    private zze() {
    }
}

// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

/** The ads logger. */
public final class zzo {
    private zzo() {
    }

    public static void zzj(String message) {
        Log.w("Ads", message);
    }

    public static void zzh(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

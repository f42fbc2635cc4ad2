// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;

/** Hands a loaded ad view to its listener. */
public class zzbij {
    public final OnAdManagerAdViewLoadedListener a;

    public zzbij(OnAdManagerAdViewLoadedListener listener) {
        this.a = listener;
    }
}

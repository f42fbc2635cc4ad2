// Stand-in for Google Mobile Ads (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.internal.client.zzbx;

public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    /** Binds the view to an ad loader's result; nothing is ever loaded here, so it never binds. */
    public boolean zzb(zzbx binding) {
        return false;
    }
}

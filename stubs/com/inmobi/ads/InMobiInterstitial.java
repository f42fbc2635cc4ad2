// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members the app calls.
// An interstitial that never loads: each load reports NO_FILL, so it is never ready or shown.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public long getPlacementId() {
        return placementId;
    }

    public void load() {
        InterstitialAdEventListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL)));
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}

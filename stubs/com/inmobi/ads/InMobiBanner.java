// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members the app calls.
// A banner that never receives an ad: each load reports NO_FILL to its listener.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private int refreshInterval;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public long getPlacementId() {
        return placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setRefreshInterval(int seconds) {
        this.refreshInterval = seconds;
    }

    public void load() {
        BannerAdEventListener l = listener;
        if (l != null) post(() -> l.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL)));
    }

    public void destroy() {
        listener = null;
    }
}

package brivelin.app.media;

import com.facebook.ads.AudienceNetworkAds;

/** Audience Network SDK init callback; the result is ignored. */
public final class AdsInitListener2 implements AudienceNetworkAds.InitListener {
    /**
     * Init result is ignored; no action depends on it.
     */
    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult result) { }
}

// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members the app calls.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

public abstract class InterstitialAdEventListener {
    public void onAdLoadSucceeded(InMobiInterstitial interstitial, AdMetaInfo info) {
    }

    public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
    }

    public void onAdDisplayed(InMobiInterstitial interstitial, AdMetaInfo info) {
    }

    public void onAdDismissed(InMobiInterstitial interstitial) {
    }

}

/*
 * Keeps the ad unit ids and the currently loaded rewarded and interstitial ads, with their load
 * times and loading flags. loadRewardedAd first drops a rewarded ad that has no load time or whose
 * time is no longer valid. It then starts a load only when adUnitId is non-null, no ad is held and
 * no load is running, and arms a Timer that runs TimeoutTask after 15 seconds. RewardedAdCallback
 * cancels that timer and records the result.
 */
package brivelin.app.media;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Timer;

public final class RewardedAdHolder {
    public String adUnitId;
    public String nativeAdUnitId;
    public RewardedAd rewardedAd;
    public long rewardedLoadedTime;
    public boolean loading;

    public String bannerAdUnitId;
    public String rectAdUnitId;

    public InterstitialAd interstitialAd;
    public boolean interstitialLoading;
    public long interstitialLoadedTime;
    public String interstitialAdUnitId;

    public final void loadRewardedAd(Context context) {
        if (rewardedLoadedTime == 0 || !AppOpenAdManager.isLoadTimeValid(rewardedLoadedTime)) rewardedAd = null;
        if (adUnitId != null && rewardedAd == null && !loading) {
            loading = true;
            Timer activeTimer = new Timer();
            // time out the load after 15 seconds
            activeTimer.schedule(new TimeoutTask(this, 1), 15000L);
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context, adUnitId, adRequest, new RewardedAdCallback(this, activeTimer));
        }
    }
}

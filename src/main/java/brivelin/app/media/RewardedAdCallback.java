/*
 * Handles the result of one rewarded-ad request started by RewardedAdHolder.loadRewardedAd. Both
 * outcomes cancel the 15-second timeout timer and clear the holder's loading flag, so a later call
 * can start a new load. Success also stores the ad and its load time, which the holder checks with
 * AppOpenAdManager.isLoadTimeValid before reuse.
 */
package brivelin.app.media;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import brivelin.app.lee.dlqwert.DownloadTask;

import java.util.Timer;

public final class RewardedAdCallback extends RewardedAdLoadCallback {
    public final RewardedAdHolder owner;
    public final Timer timer;

    public RewardedAdCallback(RewardedAdHolder holder, Timer activeTimer) {
        this.owner = holder;
        this.timer = activeTimer;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        DownloadTask.cancelTimer(timer);
        owner.loading = false;

        super.onAdFailedToLoad(loadAdError);
        int code = loadAdError.getCode();
        String message = loadAdError.getMessage();
    }

    @Override
    public final void onAdLoaded(RewardedAd loadedAd) {
        RewardedAd loadedRewardedAd = (RewardedAd) loadedAd;
        DownloadTask.cancelTimer(timer);
        owner.loading = false;

        owner.rewardedAd = loadedRewardedAd;
        owner.rewardedLoadedTime = System.currentTimeMillis();
    }
}

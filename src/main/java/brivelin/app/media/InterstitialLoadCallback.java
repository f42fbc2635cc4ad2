/*
 * Records the outcome of an AdMob interstitial load on its RewardedAdHolder. Both success and
 * failure cancel the timeout timer and clear interstitialLoading. On success, the ad and its load
 * time are stored, and AdHolder.showAdOfNetwork later checks them with isLoadTimeValid.
 */
package brivelin.app.media;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import brivelin.app.lee.dlqwert.DownloadTask;

import java.util.Timer;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
   public final RewardedAdHolder owner;
   public final Timer timeout;

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      DownloadTask.cancelTimer(this.timeout);
      this.owner.interstitialLoading = false;
      super.onAdFailedToLoad(error);
      error.getCode();
      error.getMessage();
   }

   @Override
   public final void onAdLoaded(InterstitialAd interstitial) {
      DownloadTask.cancelTimer(this.timeout);
      RewardedAdHolder holder = this.owner;
      holder.interstitialAd = interstitial;
      holder.interstitialLoading = false;
      // This timestamp is the one the freshness check compares before the ad may be shown.
      holder.interstitialLoadedTime = System.currentTimeMillis();
   }

   public InterstitialLoadCallback(RewardedAdHolder owner, Timer timeout) {
      this.owner = owner;
      this.timeout = timeout;
   }
}

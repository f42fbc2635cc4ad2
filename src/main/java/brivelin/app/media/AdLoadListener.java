/*
 * AdMob banner listener that drives the banner rotation: a failed load asks AdHolder for the next
 * unit, and a successful load cancels any pending 10 s retry and restarts the rotation at the
 * first unit.
 */
package brivelin.app.media;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import brivelin.app.lee.dlqwert.DownloadTask;

public final class AdLoadListener extends AdListener {
   public final AdHolder manager;
   public final Activity activity;
   public final RewardListener slot;

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      error.getCode();
      error.getMessage();
      RewardListener slotInfo = this.slot;
      String failedAdId = "admob";
      // The skip value passed is the network name, so a unit is skipped only if its id is exactly
      // "admob".
      this.manager.showAdFromNetwork(this.activity, slotInfo, failedAdId);
   }

   @Override
   public final void onAdLoaded() {
      AdHolder adHolder = this.manager;
      DownloadTask.cancelTimer(adHolder.retryTimer);
      adHolder.retryTimer = null;
      // After a success, the next failure starts again from unit 0 instead of going straight to
      // the retry timer.
      adHolder.admobIndex = 0;
   }

   public AdLoadListener(Activity activity, RewardListener slot, AdHolder manager) {
      this.manager = manager;
      this.activity = activity;
      this.slot = slot;
   }
}

/*
 * On a click, records the time in preferences, swaps the popup for its container and starts a
 * banner load. When the configured network is "admob" and a fresh rewarded ad is held, it shows
 * that ad with a reward listener and then drops the held reference.
 */
package brivelin.app.media;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedPopupClickListener implements View.OnClickListener {
    public final PopupConfig config;
    public final Activity activity;
    public final View popupView;
    public final View popupContainer;
    public final AdHolder adHolder;
    public final RewardListener rewardOptions;

    public RewardedPopupClickListener(PopupConfig config, Activity activity, View popupView, View popupContainer, AdHolder adHolder, RewardListener rewardOptions) {
        this.config = config;
        this.activity = activity;
        this.popupView = popupView;
        this.popupContainer = popupContainer;
        this.adHolder = adHolder;
        this.rewardOptions = rewardOptions;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Saves the current time in milliseconds as a string under "_pops_up_removal" before any
        // ad logic, so it is stored even when no ad is shown.
        AppHelper.prefString(this.activity, "_pops_up_removal", String.valueOf(System.currentTimeMillis()));
        this.popupView.setVisibility(View.GONE);
        this.popupContainer.setVisibility(View.VISIBLE);
        AdHolder adHolder = this.adHolder;
        Activity activity = this.activity;
        adHolder.loadBanner(activity, this.rewardOptions);
        PopupConfig popupConfig = this.config;
        if (popupConfig.network.equals("admob")) {
            RewardedAdHolder rewardedAdHolder = adHolder.admobAd;
            // With no loaded rewarded ad, the popup is still hidden and the banner still loads,
            // but nothing is shown.
            if (rewardedAdHolder == null || rewardedAdHolder.rewardedAd == null) {
                return;
            }
            TaskCallable rewardedAdHolderListener = new TaskCallable(popupConfig, activity);
            // If the load time fails this check, the ad is neither shown nor cleared.
            if (AppOpenAdManager.isLoadTimeValid(rewardedAdHolder.rewardedLoadedTime)) {
                rewardedAdHolder.rewardedAd.setFullScreenContentCallback(new com.google.ads.mediation.d_2(adHolder, activity));
                RewardedAd rewardedAd = rewardedAdHolder.rewardedAd;
                RewardListener rewardListener = new RewardListener();
                rewardListener.task = rewardedAdHolderListener;
                rewardListener.view = activity;
                rewardListener.host = rewardedAdHolder;
                rewardedAd.show(activity, rewardListener);
                // After the show, a later click finds null and returns at the check above.
                rewardedAdHolder.rewardedAd = null;
            }
        }
    }
}

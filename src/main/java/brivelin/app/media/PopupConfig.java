/*
 * Holds remotely configured settings for a rewarded-ad promo popup and decides on each call
 * whether to show it. showPopupIfDue first checks a saved cooldown stamp. It then either reveals
 * the promo card, when an AdMob rewarded ad is ready and the call count reaches the checkpoint, or
 * starts loading the ad so a later call can succeed. counter and initialized keep their values
 * across calls on the same instance.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class PopupConfig {
    public String adUnitId;
    public String buttonLabel;
    public int counter;
    public long cooldownMillis;
    public long delayMillis;
    public int intervalCheckpoint;
    public int minCount;
    public String network;
    public String subtitle;
    public String title;

    public boolean initialized = false;

    public PopupConfig() {}

    public final boolean showPopupIfDue(Activity activity, RewardListener reward, AdHolder adHolder) {
        if (isPopupSuppressed(activity))
            return false;
        String network = this.network;
        if ("admob".equals(network)) {
            RewardedAdHolder rewardedHolder = adHolder.admobAd;
            if (rewardedHolder != null && rewardedHolder.rewardedAd != null) {
                // delayMillis is copied into the holder only on this instance's first call that
                // finds a ready ad.
                if (this.initialized == false) {
                    adHolder.intervalMillis = this.delayMillis;
                    this.initialized = true;
                }
                // The counter advances only once the holder has been shown minCount times, because
                // && short-circuits. With intervalCheckpoint 3, the popup appears on the 3rd, 6th
                // and 9th qualifying call. intervalCheckpoint must be non-zero, or the modulo
                // throws ArithmeticException.
                if (adHolder.shownCount >= this.minCount && ++this.counter % this.intervalCheckpoint == 0) {
                    View ownerView = (View) reward.view;
                    View rewardSlot = ownerView.findViewById(2131361883);
                    rewardSlot.setVisibility(8);
                    View promoCard = ownerView.findViewById(2131362761);
                    promoCard.setVisibility(0);
                    ownerView.setVisibility(View.VISIBLE);
                    if (PopupConfig.this.title != null) {
                        ((TextView) promoCard.findViewById(2131362764)).setText(PopupConfig.this.title);
                    }
                    Button actionBtn = promoCard.findViewById(2131362762);
                    if (PopupConfig.this.buttonLabel != null) {
                        actionBtn.setText(PopupConfig.this.buttonLabel);
                    }
                    actionBtn.setOnClickListener(new RewardedPopupClickListener(PopupConfig.this, activity, promoCard, rewardSlot, adHolder, reward));
                    return true;
                } else
                    return false;
            }
        }
        // Reached when no rewarded ad is ready. The stored adUnitId fills in a missing one before
        // a load starts, and the call still returns false.
        if ("admob".equals(network)) {
            RewardedAdHolder rewardedHolder = adHolder.admobAd;
            if (rewardedHolder != null) {
                if (rewardedHolder.adUnitId == null) {
                    rewardedHolder.adUnitId = adUnitId;
                }
                rewardedHolder.loadRewardedAd(activity);
            }
        }
        return false;
    }

    public final boolean isPopupSuppressed(Context ctx) {
        // No stored stamp means no suppression.
        String stamp = AppHelper.prefString(ctx, "_pops_up_removal", null);
        if (stamp == null) {
            return false;
        }
        long ts = Long.parseLong(stamp);
        // Suppressed while fewer than cooldownMillis have passed since the stamp. With stamp 1000,
        // now 5000 and cooldown 10000, 4000 < 10000 gives true. A non-numeric stamp throws
        // NumberFormatException.
        return (System.currentTimeMillis() - ts) < cooldownMillis;
    }

}

/*
 * Audience Network ad listener that ties load results to an AdHolder. A successful load stops the
 * holder's retry timer and resets its AdMob index to 0. An error hands control to
 * AdHolder.showAdFromNetwork with the fallback reward listener and the "fb" tag.
 */
package brivelin.app.media;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import brivelin.app.lee.dlqwert.DownloadTask;

public final class FbAdListener implements AdListener {
    public final AdHolder state;
    public final Activity activity;
    public final RewardListener fallback;

    public FbAdListener(Activity activity, RewardListener fallback, AdHolder state) {
        this.state = state;
        this.activity = activity;
        this.fallback = fallback;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        AdHolder holder = this.state;
        // The timer is passed to DownloadTask.cancelTimer before the field is nulled, so the
        // reference is still available to that call.
        DownloadTask.cancelTimer(holder.retryTimer);
        holder.retryTimer = null;
        holder.admobIndex = 0;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        adError.getErrorCode();
        adError.getErrorMessage();
        RewardListener fallback = this.fallback;
        state.showAdFromNetwork(activity, fallback, "fb");
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}

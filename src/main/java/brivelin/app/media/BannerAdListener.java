/*
 * Relays an InMobi banner's load outcome to a shared AdHolder. On failure it asks the holder to
 * show an ad again, passing the network name "inmobi". On success it ends the holder's retry
 * cycle.
 */
package brivelin.app.media;

import android.app.Activity;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Objects;

import brivelin.app.lee.dlqwert.DownloadTask;

public final class BannerAdListener extends BannerAdEventListener {
    public final AdHolder adListener;
    public final Activity activity;
    public final RewardListener loader;

    public BannerAdListener(Activity activity, RewardListener rewardListener, AdHolder adListener) {
        this.adListener = adListener;
        this.activity = activity;
        this.loader = rewardListener;
    }

    @Override
    public final void onAdLoadFailed(InMobiBanner obj, InMobiAdRequestStatus inMobiAdRequestStatus) {
        super.onAdLoadFailed((InMobiBanner) obj, inMobiAdRequestStatus);
        Objects.toString(inMobiAdRequestStatus.getStatusCode());
        inMobiAdRequestStatus.getMessage();
        // The activity and RewardListener given at construction are passed back so the holder can
        // act for the same screen.
        this.adListener.showAdFromNetwork(this.activity, this.loader, "inmobi");
    }

    @Override
    public final void onAdLoadSucceeded(InMobiBanner obj, AdMetaInfo adMetaInfo) {
        super.onAdLoadSucceeded((InMobiBanner) obj, adMetaInfo);
        AdHolder adHolder = this.adListener;
        // The timer is cancelled and the field is nulled, so later code sees no retry pending, and
        // admobIndex restarts at 0.
        DownloadTask.cancelTimer(adHolder.retryTimer);
        adHolder.retryTimer = null;
        adHolder.admobIndex = 0;
    }
}

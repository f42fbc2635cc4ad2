/*
 * Tracks an InMobi interstitial's lifecycle. Load results update the flags on an AdConsentJson,
 * display and dismissal are reported to the app, and the Timer handed in is cancelled once loading
 * ends either way. The owner, timer, holder and activity are fixed at construction, so each
 * listener serves one load attempt.
 */
package brivelin.app.media;

import android.app.Activity;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Timer;

import brivelin.app.lee.dlqwert.DownloadTask;

public final class InterstitialListener2 extends InterstitialAdEventListener {
    public final AdConsentJson owner;
    public final Timer timer;
    public final AdHolder manager;
    public final Activity activity;

    public InterstitialListener2(AdConsentJson adConsentJson, Timer timer, AdHolder adHolder, Activity activity) {
        this.owner = adConsentJson;
        this.timer = timer;
        this.manager = adHolder;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        super.onAdDismissed(inMobiInterstitial);
        // Dismissal is handed to AdHolder.onAdClosed with the same activity that showed the ad.
        this.manager.onAdClosed(this.activity);
    }

    @Override
    public final void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
        super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
        this.manager.getClass();
        // Stores the current epoch milliseconds as a string under "_sp_fullscreen_interval",
        // recording when a full-screen ad was last displayed.
        AppHelper.prefString(this.activity, "_sp_fullscreen_interval", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public final void onAdLoadFailed(InMobiInterstitial obj, InMobiAdRequestStatus inMobiAdRequestStatus) {
        super.onAdLoadFailed((InMobiInterstitial) obj, inMobiAdRequestStatus);
        // Only shown is cleared here; loaded keeps whatever value it had.
        this.owner.shown = false;
        DownloadTask.cancelTimer(this.timer);
    }

    @Override
    public final void onAdLoadSucceeded(InMobiInterstitial obj, AdMetaInfo adMetaInfo) {
        super.onAdLoadSucceeded((InMobiInterstitial) obj, adMetaInfo);
        AdConsentJson adConsentJson = this.owner;
        // A successful load marks the ad ready but not yet shown, then stops the same timer the
        // failure path stops.
        adConsentJson.loaded = true;
        adConsentJson.shown = false;
        DownloadTask.cancelTimer(this.timer);
    }
}

package com.google.ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import brivelin.app.media.AdHolder;
import brivelin.app.media.AppHelper;
import brivelin.app.media.AppOpenAdManager;

/**
 * The app's full-screen callback for AdMob ads: for an interstitial or rewarded ad of the
 * AdHolder it stores the show time and, once closed, gets the next ads loading; for the app-open
 * ad it clears the shown ad and loads a fresh one.
 */
public final class d_2 extends FullScreenContentCallback {
    public final Object owner;
    public final Activity activity;

    public d_2(Object owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAdManager.isShowing = true;
        if (owner instanceof AdHolder) {
            AppHelper.prefString(activity, "_sp_fullscreen_interval", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        closed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        closed();
    }

    private void closed() {
        AppOpenAdManager.isShowing = false;
        if (owner instanceof AdHolder) {
            ((AdHolder) owner).onAdClosed(activity);
        } else if (owner instanceof AppOpenAdManager) {
            AppOpenAdManager manager = (AppOpenAdManager) owner;
            manager.appOpenAd = null;
            manager.initialized = false;
            manager.loadAd(activity);
        }
    }
}

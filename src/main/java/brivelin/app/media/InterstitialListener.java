/*
 * Audience Network interstitial listener that keeps an AdSlot in step with the ad's lifecycle.
 * Load and error both stop the given timer and clear the slot's loading flag, and an error also
 * drops the slot's player. Display saves the current time to preferences and pauses a waiting
 * player; dismissal notifies AdHolder and asks the player to hide.
 */
package brivelin.app.media;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import brivelin.app.lee.dlqwert.DownloadTask;

import java.util.Timer;

public final class InterstitialListener implements InterstitialAdListener {
    public final AdHolder state;
    public final Activity activity;
    public final AdSlot holder;
    public final Timer timer;

    public InterstitialListener(AdSlot adSlot, AdHolder adHolder, Activity activity, Timer timer) {
        holder = adSlot;
        state = adHolder;
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // This is the timer given at construction, not the slot's own timer, which
        // onInterstitialDisplayed cancels.
        DownloadTask.cancelTimer(timer);
        holder.loading = false;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        adError.getErrorCode();
        adError.getErrorMessage();
        DownloadTask.cancelTimer(timer);
        holder.loading = false;
        holder.player = null;
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        Activity a = activity;
        state.onAdClosed(a);
        AdSlot s = holder;
        NewExoAct n = s.player;
        if (n != null) {
            n.scheduleHide();
            // Clearing the player means a second dismissal will not hide it again.
            s.player = null;
        }
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        // The display time in milliseconds is stored as text under the "_sp_fullscreen_interval"
        // preference.
        String s = String.valueOf(System.currentTimeMillis());
        AppHelper.prefString(activity, "_sp_fullscreen_interval", s);
        AdSlot holder2 = holder;
        NewExoAct player2 = holder2.player;
        if (player2 != null) {
            DownloadTask.cancelTimer(holder2.timer);
            if (holder2.player != null) {
                holder2.player.pausePlayer();
            }
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}

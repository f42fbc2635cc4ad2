/*
 * Rotates banner and fullscreen ads across the AdMob, Facebook and InMobi SDKs for the app's
 * screens. Banners go through showAdFromNetwork, which walks admobIds and skips the unit that just
 * failed, or through showNextFallbackAd, which cycles facebookIds; both first let PopupConfig show
 * its popup in the banner's place. Fullscreen ads go through showFullscreenAd, which checks
 * pendingNetwork, then a minimum interval stored in preferences, then cycles the network names in
 * inMobiIds. Each of those names is handed to showAdOfNetwork, which shows an already loaded ad
 * and may try fallbackNetwork once. The rotation indexes, timers and per-network ad state are
 * shared mutable fields, and other screens reach them through the static instance.
 */
package brivelin.app.media;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiBanner;

import app.runnable.DownloadStarter;
import brivelin.app.lee.dlqwert.DownloadTask;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public final class AdHolder {
   /**
    * Shared instance; LoadUrlRequest skips all of its banner work while this is null.
    */
   public static AdHolder instance = null;
   /**
    * Network name that showAdOfNetwork tries once when the requested network has nothing ready; it
    * is ignored when it equals the requested name.
    */
   public String fallbackNetwork;
   public PopupConfig adConfig;
   public RewardedAdHolder admobAd;
   public AdSlot facebookAd;
   public String[] admobIds;
   public String[] inMobiIds;
   public String[] facebookIds;
   public String pendingNetwork;
   public AdConsentJson inMobiAd;
   /**
    * Next position in admobIds; once it reaches the length, showAdFromNetwork stops picking units
    * and only schedules a retry, until AdLoadListener.onAdLoaded or loadBanner sets it back to 0.
    */
   public int admobIndex = 0;
   public int inMobiIndex = 0;
   /**
    * Next position in facebookIds, wrapped to 0 before each read.
    */
   public int fallbackIndex = 0;
   /**
    * Number of fullscreen ads for which showAdOfNetwork returned true.
    */
   public int shownCount = 0;
   public String lastKey;
   /**
    * While non-null, showAdFromNetwork schedules no further banner retry.
    */
   public Timer retryTimer = null;
   public Timer intervalTimer = null;
   /**
    * Minimum gap in milliseconds between fullscreen ads, measured from the time stored under
    * "_sp_fullscreen_interval".
    */
   public long intervalMillis;
   public static boolean isEnabled = false;
   public static boolean isInitialized = false;
   /** From the init config ("dl_close"): the browser closes once a download is queued. */
   public static boolean closeAfterDownload;
   /** Banner size tag for the lists ("banner", "rect", "adaptive"), from "adsize_on_rv". */
   public String adSizeOnRv;

   /**
    * Detaches the holder's banner view from its parent and then calls the matching SDK's destroy;
    * a null view is skipped by every branch because instanceof is false for null.
    */
   public static void destroyBanner(final RewardListener holder) {
      final ViewGroup loadedAd = (ViewGroup) holder.task;
      if (loadedAd != null) {
         final View parent = loadedAd;
         final ViewParent vp = parent.getParent();
         if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(parent);
         }
      }

      if (loadedAd instanceof AdView) {
         ((AdView) loadedAd).destroy();
      } else if (loadedAd instanceof com.facebook.ads.AdView) {
         ((com.facebook.ads.AdView) loadedAd).destroy();
      } else if (loadedAd instanceof InMobiBanner) {
         ((InMobiBanner) loadedAd).destroy();
      }
   }

   /**
    * Only AdMob banners are paused here; banners from the other SDKs keep running.
    */
   public static void pauseBanner(final RewardListener holder) {
      final ViewGroup banner = (ViewGroup) holder.task;
      if (banner instanceof AdView) {
         ((AdView) banner).pause();
      }
   }

   public static void resumeBanner(final RewardListener holder) {
      final ViewGroup banner = (ViewGroup) holder.task;
      if (banner instanceof AdView) {
         ((AdView) banner).resume();
      }

   }

   /**
    * Copies each element in order, in the form optString gives it; an empty array yields an empty
    * String array.
    */
   public static String[] toStringArray(JSONArray json) {
      ArrayList<String> strings = new ArrayList();

      for (int i = 0; i < json.length(); ++i) {
         String s = json.optString(i);
         strings.add(s);
      }

      return strings.toArray(new String[0]);
   }

   public final void showAdFromNetwork(final Activity activity, final RewardListener holder, String bannerIdentity) {
      // When the popup is due, it takes the slot, so the current banner is torn down and no ad is
      // loaded.
      if (this.adConfig.showPopupIfDue(activity, holder, this)) {
         destroyBanner(holder);
         Log.d("AdHolder", "===yes");
         return;
      }

      if (this.admobIds == null) {
         return;
      }

      // Every unit has been tried since the last successful load, so one ActionTask is scheduled
      // 10 s out instead of cycling through failing units right away.
      if (this.admobIndex >= this.admobIds.length) {
         if (this.retryTimer != null) {
            return;
         }

         DownloadTask.cancelTimer(this.retryTimer);
         this.retryTimer = new Timer();
         this.retryTimer.schedule(new ActionTask(0, this), 10000L);
         return;
      }

      String adUnit = null;

      // Picks the next ad unit that differs from the one that just failed
      for (int i = 0; i < this.admobIds.length; ++i) {
         // The wrap can only happen inside the loop. With 3 units, index 2, and unit 2 equal to
         // bannerIdentity, unit 2 is skipped, the index becomes 3 and wraps to 0, and unit 0 is
         // picked. If every unit equals bannerIdentity, adUnit stays null and nothing is loaded.
         if (this.admobIndex >= this.admobIds.length) {
            this.admobIndex = 0;
         }

         String candidate = this.admobIds[this.admobIndex];
         ++this.admobIndex;
         if (!candidate.equals(bannerIdentity)) {
            adUnit = candidate;
            break;
         }
      }

      if (adUnit != null) {
         destroyBanner(holder);
         if (AppUtils.isActivityGone(activity)) {
            return;
         }

         // The old banner is destroyed first, then the load with the chosen unit is posted to the
         // UI thread, where ad views must be built.
         activity.runOnUiThread(new DownloadStarter(7, this, holder, activity, adUnit));
      }

   }

   /**
    * Banner from facebookIds in plain round robin, with no skip or retry logic; facebookIds must
    * hold at least one id. The popup check is skipped when adConfig is null.
    */
   public final void showNextFallbackAd(final Activity activity, final RewardListener holder) {
      if (this.adConfig == null || !this.adConfig.showPopupIfDue(activity, holder, this)) {
         if (this.fallbackIndex >= this.facebookIds.length) {
            this.fallbackIndex = 0;
         }

         final String placementId = this.facebookIds[this.fallbackIndex];
         // The index advances even when the activity is gone, so the next call uses the following
         // id.
         ++this.fallbackIndex;
         if (!AppUtils.isActivityGone(activity)) {
            activity.runOnUiThread(new DownloadStarter(7, this, holder, activity, placementId));
         }
      }

   }

   /**
    * Called when a fullscreen ad closes. It stamps the current time as the last show and replaces
    * any pending interval task with a ProgressUpdateTask that runs after 500 ms.
    */
   public final void scheduleFullscreenAd(final Activity activity) {
      final long currentTimeMillis = System.currentTimeMillis();
      AppUtils.prefString(activity, "_sp_fullscreen_interval", String.valueOf(currentTimeMillis));
      if (this.intervalTimer != null) {
         DownloadTask.cancelTimer(this.intervalTimer);
      }

      try {
         this.intervalTimer = new Timer();
         TimerTask task = new ProgressUpdateTask(0, this, activity);
         this.intervalTimer.schedule(task, 500L);
      } catch (IllegalStateException e) {
         this.intervalTimer = null;
      }

   }

   /**
    * Checks are made in this order: popup suppression, then a pending network, then the minimum
    * interval, then the next network in the round robin. Every path that shows nothing posts a
    * DispatchTask so ads keep loading.
    */
   public final void showFullscreenAd(final Activity activity) {
      if (this.adConfig != null && this.adConfig.isPopupSuppressed(activity)) {
         return;
      }

      // A pending network is shown regardless of the interval, and it is cleared only when that
      // show succeeds.
      if (this.pendingNetwork != null) {
         if (this.showAdOfNetwork(this.pendingNetwork, activity)) {
            ++this.shownCount;
            this.pendingNetwork = null;
            return;
         }

         activity.runOnUiThread(new DispatchTask(0, this, activity));
         return;
      }

      String savedTime = AppUtils.prefString(activity, "_sp_fullscreen_interval", null);
      if (savedTime != null) {
         long lastShown = Long.parseLong(savedTime);
         // For example, with intervalMillis 60000 and a last show 30 s ago, 30000 ≤ 60000, so no
         // ad is shown this time.
         if (System.currentTimeMillis() - lastShown <= this.intervalMillis) {
            activity.runOnUiThread(new DispatchTask(0, this, activity));
            return;
         }
      }

      if (this.inMobiIndex >= this.inMobiIds.length) {
         this.inMobiIndex = 0;
      }

      // The entries of inMobiIds are network names ("admob", "fb", "inmobi") for showAdOfNetwork,
      // not ad unit ids.
      String networkId = this.inMobiIds[this.inMobiIndex];
      ++this.inMobiIndex;
      if (this.showAdOfNetwork(networkId, activity)) {
         ++this.shownCount;
         return;
      }

      activity.runOnUiThread(new DispatchTask(0, this, activity));
   }

   /**
    * Shows only an ad that is already loaded, and never loads one. It returns true when a show
    * call was made.
    */
   public final boolean showAdOfNetwork(String network, final Activity activity) {
      boolean shown = false;
      if (network.equals("admob")) {
         RewardedAdHolder state = this.admobAd;
         if (state != null) {
            // An AdMob interstitial is used only while its load time passes isLoadTimeValid. It is
            // cleared after show so it cannot be shown twice.
            if (state.interstitialAd != null && AppOpenAdManager.isLoadTimeValid(state.interstitialLoadedTime)) {
               state.interstitialAd.setFullScreenContentCallback(new com.google.ads.mediation.d_2(this, activity));
               state.interstitialAd.show(activity);
               state.interstitialAd = null;
               shown = true;
            }
         }
      } else if (network.equals("fb")) {
         AdSlot state = this.facebookAd;
         if (state != null && state.interstitial != null && !state.interstitial.isAdInvalidated() && state.interstitial.isAdLoaded()) {
            // Over the player activity, the Facebook path keeps a reference to the player and
            // restarts a 5 s TimeoutTask2 before showing.
            if (activity instanceof NewExoAct) {
               state.player = (NewExoAct) activity;
               DownloadTask.cancelTimer(state.timer);
               state.timer = new Timer();
               state.timer.schedule(new TimeoutTask2(state, 1), 5000L);
            }

            state.interstitial.show();
            shown = true;
         }
      } else if (network.equals("inmobi")) {
         AdConsentJson state = this.inMobiAd;
         if (state != null) {
            if (state.loaded) {
               // The flag is cleared before show, so a second call finds nothing to show from
               // InMobi.
               state.loaded = false;
               state.interstitial.show();
               shown = true;
            }
         }
      }

      // The fallback is tried at most once: inside the recursive call, network equals
      // fallbackNetwork, so it stops. For example, "fb" with nothing loaded and fallback "admob"
      // tries admob and then ends.
      if (!shown && this.fallbackNetwork != null && !this.fallbackNetwork.equals(network)) {
         shown = this.showAdOfNetwork(this.fallbackNetwork, activity);
      }

      return shown;
   }

   /**
    * Gets the fullscreen ads of every configured network loading for this activity (the same
    * DispatchTask that showFullscreenAd posts after a show).
    */
   public final void attach(final Activity activity) {
      if (AppUtils.isActivityGone(activity)) {
         return;
      }
      activity.runOnUiThread(new DispatchTask(0, this, activity));
   }

   /** The player started playing: gets its fullscreen ads loading, as attach does. */
   public final void preload(final Activity player) {
      this.attach(player);
   }

   /** Loads a banner into the holder's container, starting from the first network in rotation. */
   public final void loadBanner(final Activity activity, final RewardListener holder) {
      // Resets the rotation so the first unit is used and a stale index cannot trigger the retry
      // branch at once.
      this.admobIndex = 0;
      this.showAdFromNetwork(activity, holder, null);
   }

   /** A fullscreen ad was closed: stores the time and gets the next ones loading. */
   public final void onAdClosed(final Activity activity) {
      this.scheduleFullscreenAd(activity);
   }

}

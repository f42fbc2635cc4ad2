/*
 * Tracks the most recently created activity and drives app-open ads. onActivityCreated builds the
 * shared AppOpenAdManager once an ad unit id is stored and ads have not been removed, and a shows
 * a loaded ad or requests a new one. onActivityDestroyed clears the tracked activity only for
 * MainActivity, which keeps a idle until another activity is created. onCreate registers this
 * object for both activity callbacks and the process lifecycle.
 */
package brivelin.app.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class MyApplication extends Application implements
        Application.ActivityLifecycleCallbacks, androidx.lifecycle.e_2 {
    public Activity currentActivity;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
        // The manager is created once; later activities only update currentActivity.
        if (AppOpenAdManager.instance != null) return;

        String adUnitId = AppHelper.prefString(this, "ADMOB_OPEN_ADS_ADS_ID", null);
        // No manager is created without a stored ad unit id, or while sp_ads_remove holds the
        // marker value.
        if (adUnitId == null || "ph_ads_removed_ok".equals(AppHelper.prefString(activity, "sp_ads_remove", null))) {
            return;
        }

        AppOpenAdManager.instance = new AppOpenAdManager(activity, adUnitId, activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity instanceof MainActivity)
            currentActivity = null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void a(androidx.lifecycle.s_2 owner) {
        AppOpenAdManager manager = AppOpenAdManager.instance;
        if (manager != null) {
            if (currentActivity == null) return;

            // shows a fresh app-open ad if one is loaded, otherwise starts loading one
            if ((manager.loadTime == 0 || (System.currentTimeMillis() - manager.loadTime) > 60000) && !AppOpenAdManager.isShowing) {
                Activity activity = currentActivity;
                if (!manager.initialized) {
                    long fetchTime;
                    // An ad is shown only if one is loaded, its fetch time is positive and
                    // accepted by isLoadTimeValid, and no popup suppression applies; loadTime and
                    // initialized are set before show. Otherwise a new load is requested.
                    if (manager.appOpenAd != null && (fetchTime = manager.lastLoadTime) > 0L && AppOpenAdManager.isLoadTimeValid(fetchTime)) {
                        AdHolder holder = AdHolder.instance;
                        PopupConfig guard;
                        if (holder == null || (guard = holder.adConfig) == null || !guard.isPopupSuppressed(activity)) {
                            manager.appOpenAd.setFullScreenContentCallback(new com.google.ads.mediation.d_2(manager, activity));
                            manager.loadTime = System.currentTimeMillis();
                            manager.initialized = true;
                            manager.appOpenAd.show(activity);
                        }
                    } else {
                        manager.loadAd(activity);
                    }
                }
            }

            // Reached on every pass that has a manager and a tracked activity, so loadAd also runs
            // right after a show or when the checks above fail.
            manager.loadAd(currentActivity);
        }
    }
}

/*
 * Loads an app-open ad for one ad unit id and reuses it for up to three hours. The constructor
 * starts the Mobile Ads SDK with an AdsInitListener that gets this manager. loadAd requests a new
 * ad only when none is loading and there is no usable ad, and the result goes to a ContextHolder
 * that also holds this manager.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdManager
{
    public static boolean isShowing;
    public static AppOpenAdManager instance;

    public final String adUnitId;

    public AppOpenAd appOpenAd;

    public boolean initialized;
    public boolean isLoading;
    public long loadTime;

    public long lastLoadTime;

    public AppOpenAdManager(Context context, String adUnitId, Activity activity)
    {
        this.adUnitId = adUnitId;
        MobileAds.initialize(context, new AdsInitListener(this, context, activity));
    }

    /**
     * For example, an ad loaded two hours ago gives 7,200,000 ms, which is under 10,800,000, so it
     * counts as valid.
     */
    public static boolean isLoadTimeValid(long time)
    {
        // Loaded ads are considered fresh for three hours
        return System.currentTimeMillis() - time < 10800000L;
    }

    public final void loadAd(Context context)
    {
        if(!isLoading) {
            long currTime = lastLoadTime;
            // A reload happens when there is no ad, when lastLoadTime was never set (0 or below),
            // or when the ad is older than three hours.
            if(appOpenAd == null || currTime <= 0 || !isLoadTimeValid(currTime)) {
                // Set before the request so that further calls return early while isLoading stays
                // true.
                isLoading = true;
                AdRequest request = new AdRequest.Builder().build();
                ContextHolder holder = new ContextHolder(this);
                AppOpenAd.load(context, adUnitId, request, holder);
            }
        }
    }
}

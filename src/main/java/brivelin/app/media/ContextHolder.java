package brivelin.app.media;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Load callback of the app-open ad: keeps the ad and its load time in the manager. */
public final class ContextHolder extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public ContextHolder(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        manager.lastLoadTime = System.currentTimeMillis();
        manager.isLoading = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        manager.isLoading = false;
    }
}

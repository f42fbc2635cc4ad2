/*
 * Connects the ads SDK start-up callback to the app-open ad manager. Once initialization finishes,
 * it asks the stored manager to load an ad using the stored context.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final AppOpenAdManager owner;
    public final Context context;

    public AdsInitListener(AppOpenAdManager appOpenAdManager, Context context, Activity activity) {
        this.owner = appOpenAdManager;
        this.context = context;
    }

    /**
     * The status argument is ignored, so a load is requested even if some adapters reported a
     * failed start.
     */
    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus status) {
        AppOpenAdManager appOpenAdManager = this.owner;
        Context context = this.context;
        appOpenAdManager.loadAd(context);
    }
}

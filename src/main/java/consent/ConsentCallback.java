package consent;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import org.json.JSONObject;

import ads.ConsentManager;
import brivelin.app.media.AdConfigTask;
import brivelin.app.media.AppHelper;
import brivelin.app.media.MainActivity;

/**
 * The consent form asked for again ("Accept Consent", MultiAction case 1) has loaded: it is shown;
 * once it is closed the consent check runs again (AppHelper.showGdprConsent).
 */
public final class ConsentCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final MainActivity activity;
    public final ConsentManager consent;
    public final AdConfigTask onReady;
    public final JSONObject config;

    public ConsentCallback(MainActivity activity, ConsentManager consent, AdConfigTask onReady, JSONObject config) {
        this.activity = activity;
        this.consent = consent;
        this.onReady = onReady;
        this.config = config;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        if (AppHelper.isActivityGone(activity)) return;
        Log.d("AdsConsent", "consent form loaded");
        consentForm.show(activity, formError -> {
            if (AppHelper.isActivityGone(activity)) return;
            AppHelper.showGdprConsent(activity, config);
        });
    }
}

package consent;

import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.UserMessagingPlatform;

import ads.ConsentManager;
import brivelin.app.media.AdConfigTask;
import brivelin.app.media.AppHelper;
import brivelin.app.media.MainActivity;

/**
 * The consent form could not be loaded (kind 7, MultiAction case 1): the error is logged, and the
 * ads start if consent allows requesting them.
 */
public final class ConsentListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final int kind;
    public final ConsentManager consent;
    public final MainActivity activity;
    public final AdConfigTask onReady;

    public ConsentListener(int kind, ConsentManager consent, MainActivity activity, AdConfigTask onReady) {
        this.kind = kind;
        this.consent = consent;
        this.activity = activity;
        this.onReady = onReady;
    }

    @Override
    public void onConsentFormLoadFailure(ConsentError error) {
        Log.w("AdsConsent", error.code + ": " + error.message);
        if (AppHelper.isActivityGone(activity)) return;
        if (((zzj) consent.consentInformation).a()) {
            activity.runOnUiThread(onReady);
        }
    }
}

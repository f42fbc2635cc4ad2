/*
 * Handles the result of a consent load: a null error shows the GDPR consent from the stored
 * config, while a non-null error posts the ready task to the UI thread only when the consent
 * information check passes.
 */
package brivelin.app.media;

import callbacks.ResultListener;

import com.google.android.gms.internal.consent_sdk.zzj;

import ads.ConsentManager;

import consent.ConsentError;

import org.json.JSONObject;

public final class ConsentLoadCallback implements ResultListener {

    public final ConsentManager adsInfo;
    public final MainActivity activity;
    public final AdConfigTask onReady;
    public final JSONObject config;

    public ConsentLoadCallback(ConsentManager adsInfo, MainActivity activity, AdConfigTask onReady, JSONObject config) {
        this.adsInfo = adsInfo;
        this.activity = activity;
        this.onReady = onReady;
        this.config = config;
    }

    @Override
    public void onResult(ConsentError error) {
        MainActivity parent = activity;
        if (error != null) {
            ConsentManager adsInfoObj = adsInfo;
            // The cast expects the manager's consent information to be a zzj; any other type
            // throws ClassCastException here.
            zzj consent = (zzj) adsInfoObj.consentInformation;
            if (consent.a()) {
                parent.runOnUiThread(onReady);
            }
        } else {
            AppHelper.showGdprConsent(parent, config);
        }
    }
}

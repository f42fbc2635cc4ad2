package brivelin.app.media;

import callbacks.ResultListener;

import com.google.android.gms.internal.consent_sdk.zzj;

import app.delegate.Delegate;

import errors.ErrorInfo;

import org.json.JSONObject;

public final class ConsentLoadCallback implements ResultListener {

    public final Delegate adsInfo;
    public final MainActivity activity;
    public final AdConfigTask onReady;
    public final JSONObject config;

    public ConsentLoadCallback(Delegate adsInfo, MainActivity activity, AdConfigTask onReady, JSONObject config) {
        this.adsInfo = adsInfo;
        this.activity = activity;
        this.onReady = onReady;
        this.config = config;
    }

    @Override
    public void onResult(ErrorInfo error) {
        MainActivity parent = activity;
        if (error != null) {
            Delegate adsInfoObj = adsInfo;
            zzj consent = (zzj) adsInfoObj.target;
            if (consent.a()) {
                parent.runOnUiThread(onReady);
            }
        } else {
            AppHelper.showGdprConsent(parent, config);
        }
    }
}

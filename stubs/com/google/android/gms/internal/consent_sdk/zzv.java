// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served): the consent-info update request. There is no consent server here: the update finds that
// no consent is required for this device, stores status 1 and reports success on the main thread.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import callbacks.ConsentInfoUpdateListener;
import consent.ConsentError;
import consent.ConsentLoader;
import params.RequestParameters;

public class zzv implements Runnable {
    private final ConsentLoader loader;
    private final Activity activity;
    private final RequestParameters parameters;
    private final ConsentInfoUpdateListener success;
    private final ConsentInfoUpdateListener failure;

    public zzv(ConsentLoader loader, Activity activity, RequestParameters parameters,
            ConsentInfoUpdateListener success, ConsentInfoUpdateListener failure) {
        this.loader = loader;
        this.activity = activity;
        this.parameters = parameters;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            loader.storage.b.edit().putInt("consent_status", 1).apply();
            main.post(() -> success.onConsentInfoUpdated(null));
        } catch (RuntimeException e) {
            ConsentError error = new ConsentError(1, "Internal error: " + e.getMessage());
            main.post(() -> failure.onConsentInfoUpdated(error));
        }
    }
}

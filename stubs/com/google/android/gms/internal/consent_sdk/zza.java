// Stand-in for the Google User Messaging Platform (UMP consent SDK, not served): its internal
// entry point zza.a(context).c().a(success, failure) = UserMessagingPlatform.loadConsentForm.
// No consent form exists on this host (consent is never required), so loading reports failure.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentError;

public final class zza {
    private zza() {
    }

    public static zza a(Context context) {
        return new zza();
    }

    public zza c() {
        return this;
    }

    public void a(UserMessagingPlatform.OnConsentFormLoadSuccessListener success,
            UserMessagingPlatform.OnConsentFormLoadFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> failure.onConsentFormLoadFailure(
                new ConsentError(3, "No available form can be built.")));
    }
}

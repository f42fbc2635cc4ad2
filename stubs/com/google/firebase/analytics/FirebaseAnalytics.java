// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics; the library
// comes wholly from stubs/, see zzff): one instance per process; events go to its measurement
// client `a`, which keeps them in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.zzff;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final zzff a;

    private FirebaseAnalytics(zzff client) {
        this.a = client;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(new zzff());
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.b(new n_2(a, null, name, params, true));
    }
}

// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served): its ConsentInformation. a: the storage ("consent_status": 0 unknown, 1 not required,
// 2 required, 3 obtained); b: the loader; c: lock of e; e: an info update was requested.
// a() = canRequestAds(): consent not required or obtained.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import consent.ConsentLoader;

public class zzj {
    public final zzao a;
    public final ConsentLoader b;
    public final Object c = new Object();
    public boolean e;

    public zzj(Context context) {
        this.a = new zzao(context);
        this.b = new ConsentLoader(a);
    }

    public boolean a() {
        int status;
        synchronized (c) {
            if (!e) return false;
        }
        status = a.b.getInt("consent_status", 0);
        return status == 1 || status == 3;
    }
}

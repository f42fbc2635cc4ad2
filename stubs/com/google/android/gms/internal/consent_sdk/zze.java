// Stand-in for the Google User Messaging Platform internals (UMP consent SDK, not served) that the app's merged
// SettingItem.handleResponse reads. Plain: only the members that code uses.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

/** Holds the executor consent storage work runs on. */
public final class zze {
    public final Executor a;

    public zze(Executor a) {
        this.a = a;
    }
}

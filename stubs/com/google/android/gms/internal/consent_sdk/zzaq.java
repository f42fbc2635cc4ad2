// Stand-in for the Google User Messaging Platform internals (UMP consent SDK, not served) that the app's merged
// SettingItem.handleResponse reads. Plain: only the members that code uses.
package com.google.android.gms.internal.consent_sdk;

import android.content.SharedPreferences;

/** The consent information store. */
public class zzaq {
    public final SharedPreferences b;

    public zzaq(SharedPreferences b) {
        this.b = b;
    }
}

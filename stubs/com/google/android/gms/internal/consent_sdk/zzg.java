// Stand-in for the Google User Messaging Platform internals (UMP consent SDK, not served) that the app's merged
// SettingItem.handleResponse reads. Plain: only the members that code uses.
package com.google.android.gms.internal.consent_sdk;

/** A consent request failure with its error code. */
public final class zzg extends Exception {
    public final int a;

    public zzg(int a, String message) {
        super(message);
        this.a = a;
    }
}

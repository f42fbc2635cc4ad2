// Stand-in for the Google User Messaging Platform internals (UMP consent SDK, not served) that the app's merged
// SettingItem.handleResponse reads. Plain: only the members that code uses.
package com.google.android.gms.internal.consent_sdk;

/** Where and how the consent form is loaded. */
public final class zzbq {
    public final Object a;
    public final String b;

    public zzbq(Object a, String b) {
        this.a = a;
        this.b = b;
    }
}

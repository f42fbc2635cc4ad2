// Stand-in for the Google User Messaging Platform internals (UMP consent SDK, not served) that the app's merged
// SettingItem.handleResponse reads. Plain: only the members that code uses.
package com.google.android.gms.internal.consent_sdk;

/** A storage action of the consent response: the key and the action (1 none, 2 write, 3 clear). */
public final class zzck {
    public String a;
    public int b;
}

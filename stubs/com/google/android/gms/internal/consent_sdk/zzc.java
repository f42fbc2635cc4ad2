// Stand-in for the Google User Messaging Platform internals (UMP consent SDK, not served) that the app's merged
// SettingItem.handleResponse reads. Plain: only the members that code uses.
package com.google.android.gms.internal.consent_sdk;

/** Writes or clears one stored consent value in the given providers. */
public final class zzc implements Runnable {
    public final String a;
    public final String b;
    public final zzd[] c;

    public zzc(String a, String b, zzd[] c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** Event names and their public forms. */
public final class zzjy {
    public static final String[] a = {"_e", "_ai", "_iap", "_s", "_cmp"};
    public static final String[] c = {"user_engagement", "app_install", "in_app_purchase", "session_start", "campaign_details"};

    private zzjy() {
    }
}

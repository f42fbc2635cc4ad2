// Stand-in for the Google Play Billing Library (not served in a fitting form; see app/billing): its logger.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zze {
    private zze() {
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}

// Stand-in for the Google Play Billing Library (not served in a fitting form; see app/billing): its logger
// and its reading of a billing result from an activity result intent.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class zze {
    /** Response code of a result that carries none (the library's ERROR). */
    static final int ERROR = 6;

    private zze() {
    }

    /** A billing result read from an intent: response code {@code a}, debug message {@code b}. */
    public static final class IntentResult {
        public final int a;
        public final String b;

        IntentResult(int a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    /** Reads "RESPONSE_CODE" / "DEBUG_MESSAGE" from the intent's extras; without them the result is an error. */
    public static IntentResult c(Intent intent, String tag) {
        if (intent == null) {
            f(tag, "Got null intent!");
            return new IntentResult(ERROR, "An internal error occurred.");
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            f(tag, "Unexpected null bundle received!");
            return new IntentResult(ERROR, "An internal error occurred.");
        }
        return new IntentResult(extras.getInt("RESPONSE_CODE", ERROR), extras.getString("DEBUG_MESSAGE", ""));
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}

// Stand-in for Google Play In-App Review (com.google.android.play:review; the served 2.0.1 does not fit: the app calls its internals): its error-code texts (ReviewErrorCode) and their documentation anchors.
package reviewcodes;

import java.util.HashMap;

public final class ReviewErrors {
    public static final HashMap messages = new HashMap();
    public static final HashMap anchors = new HashMap();

    static {
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        anchors.put(-1, "PLAY_STORE_NOT_FOUND");
        messages.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        anchors.put(-100, "INTERNAL_ERROR");
    }

    private ReviewErrors() {
    }
}

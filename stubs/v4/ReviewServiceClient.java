// Stand-in for Google Play In-App Review (com.google.android.play:review; the served 2.0.1 does not fit: the app calls its internals): the Play Store service connection (never bound here).
package v4;

import android.os.Handler;
import android.os.Looper;

public class ReviewServiceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}

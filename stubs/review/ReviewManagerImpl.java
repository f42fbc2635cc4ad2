// Stand-in for Google Play In-App Review (com.google.android.play:review; the served 2.0.1 does not fit: the app calls its internals): the review manager under the name the app uses. There is no Play Store on this host, so it
// has no service connection (service stays null) and every request fails as the library's own does.
package review;

import android.content.Context;

import playcore.PlayCoreLogger;
import v4.ReviewServiceClient;

public class ReviewManagerImpl {
    public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");
    public final String packageName;
    public final ReviewServiceClient service;

    public ReviewManagerImpl(Context context) {
        this.packageName = context.getPackageName();
        this.service = null;
    }
}

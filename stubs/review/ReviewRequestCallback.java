// Stand-in for Google Play In-App Review (com.google.android.play:review; the served 2.0.1 does not fit: the app calls its internals): the service callback of a review request (only made when a service is bound, never here).
package review;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewRequestCallback {
    public final ReviewManagerImpl manager;
    public final TaskCompletionSource source;

    public ReviewRequestCallback(ReviewManagerImpl manager, TaskCompletionSource source, TaskCompletionSource unused) {
        this.manager = manager;
        this.source = source;
    }
}

// Stand-in for Google Play In-App Review (com.google.android.play:review; the served 2.0.1 does not fit: the app calls its internals): the request sent over the service connection; with no Play Store it fails the request.
package v4;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ServiceRequestRunnable implements Runnable {
    private final TaskCompletionSource source;

    public ServiceRequestRunnable(ReviewServiceClient service, TaskCompletionSource source, TaskCompletionSource unused, Object callback) {
        this.source = source;
    }

    @Override
    public void run() {
        source.trySetException(new IllegalStateException("Play Store service not available"));
    }
}

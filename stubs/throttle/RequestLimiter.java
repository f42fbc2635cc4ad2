// Stand-in for Firebase Crashlytics internals (not served), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package throttle;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicInteger;

import crashreport.PendingRequest;

/** Sends crash reports at a limited rate: its sender is the app's, and none is set here. */
public class RequestLimiter {
    /** Holds the count of reports sent in a row. */
    public static class Counter {
        public final Object value = new AtomicInteger();
    }

    public final double ratePerMinute;
    public final double base;
    public final Counter counterHolder = new Counter();

    public RequestLimiter(double ratePerMinute, double base) {
        this.ratePerMinute = ratePerMinute;
        this.base = base;
    }

    public int backoffExponent() {
        return ((AtomicInteger) counterHolder.value).get();
    }

    /** No report leaves the device: the report is answered as sent. */
    public void send(PendingRequest request, TaskCompletionSource source) {
        source.trySetResult(request);
    }
}

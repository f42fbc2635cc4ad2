// Stand-in for Firebase measurement internals (not in the build as a jar), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package app.runnable;

import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.zzny;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A call to the remote measurement service for user properties: the answer goes to a waiting
 * reference (notified) or to a receiver. No service is bound here, so the answer is empty.
 */
public class ServiceCallTask implements Runnable {
    public final zzny client;
    public final AtomicReference result;
    public final zzcy receiver;
    public final String name;
    public final String value;
    public final zzr appInfo;
    public final int kind;

    public ServiceCallTask(zzny client, AtomicReference result, String name, String value, zzr appInfo, int kind) {
        this.client = client;
        this.result = result;
        this.receiver = null;
        this.name = name;
        this.value = value;
        this.appInfo = appInfo;
        this.kind = kind;
    }

    public ServiceCallTask(zzny client, String name, String value, zzr appInfo, zzcy receiver) {
        this.client = client;
        this.result = null;
        this.receiver = receiver;
        this.name = name;
        this.value = value;
        this.appInfo = appInfo;
        this.kind = 1;
    }

    @Override
    public void run() {
        if (result != null) {
            synchronized (result) {
                result.set(Collections.EMPTY_LIST);
                result.notify();
            }
        } else {
            receiver.result = Collections.EMPTY_LIST;
        }
    }
}

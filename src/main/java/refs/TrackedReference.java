package refs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an active resource, enqueued once the resource is collected; key names the
 * entry to drop then.
 */
public final class TrackedReference extends WeakReference {
    public final Object key;

    public TrackedReference(Object key, Object referent, ReferenceQueue queue) {
        super(referent, queue);
        this.key = key;
    }
}

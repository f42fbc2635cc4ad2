/*
 * Insertion-ordered LinkedHashMap capped at the owner's field a. After each insertion,
 * removeEldestEntry runs under the owner's lock. When the size exceeds a, it records the eldest
 * key and its value's zzb as a Pair in owner.f, then evicts that entry.
 */
package ads.signal;

import android.util.Pair;

import com.google.android.gms.ads.nonagon.signalgeneration.zzu;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedMapCache extends LinkedHashMap {
    public final zzv owner;

    public BoundedMapCache(zzv owner) {
        this.owner = owner;
    }

    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(Map.Entry eldest) {
        zzv owner = this.owner;
        synchronized (owner) {
            if (size() <= owner.a) {
                return false;
            }
            // Record the evicted entry in the owner before it is dropped.
            owner.f.add(new Pair((String) eldest.getKey(), ((zzu) eldest.getValue()).zzb));
            return size() > owner.a;
        }
    }
}

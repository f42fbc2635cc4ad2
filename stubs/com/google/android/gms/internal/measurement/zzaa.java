// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** An event as the event-editing engine sees it. */
public class zzaa {
    public final String a;
    public final long timestamp;
    public final Map params;

    public zzaa(String name, long timestamp, Map params) {
        this.a = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap() : params;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof zzaa)) {
            return false;
        }
        zzaa event = (zzaa) other;
        return a.equals(event.a) && timestamp == event.timestamp && params.equals(event.params);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}

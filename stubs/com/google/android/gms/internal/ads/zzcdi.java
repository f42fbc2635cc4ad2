// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The ads video cache: reports its events. */
public class zzcdi {
    public final List<Map> events = new ArrayList<>();

    public static void j(zzcdi cache, Map event) {
        cache.events.add(event);
    }
}

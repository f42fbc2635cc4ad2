// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.ads.nonagon.signalgeneration;

import java.util.ArrayDeque;

/** The signal cache: its size limit and the entries evicted. */
public class zzv {
    public final int a;
    public final ArrayDeque f = new ArrayDeque();

    public zzv(int maxEntries) {
        this.a = maxEntries;
    }
}

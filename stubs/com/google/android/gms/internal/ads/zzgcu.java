// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

/** Callback of a future: success or failure. */
public interface zzgcu {
    void f(Object value);

    void w(Throwable error);
}

// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

/** A network error of an ad request. */
public class zzaqd extends Exception {
    public zzaqd(String message) {
        super(message);
    }
}

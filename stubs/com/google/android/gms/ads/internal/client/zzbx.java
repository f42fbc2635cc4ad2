// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.ads.internal.client;

/** The binding of an ad view to its loader. */
public class zzbx {
}

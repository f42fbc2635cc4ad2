// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

/** Page content collected from a WebView. */
public class zzazt {
}

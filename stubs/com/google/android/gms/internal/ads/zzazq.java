// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/** Receives the page text read from a WebView. */
public class zzazq implements ValueCallback<String> {
    public final Object task;
    public final zzazj pageState;
    public final WebView webView;
    public final boolean trackContext;
    public String text;

    public zzazq(Object task, zzazj pageState, WebView webView, boolean trackContext) {
        this.task = task;
        this.pageState = pageState;
        this.webView = webView;
        this.trackContext = trackContext;
    }

    @Override
    public void onReceiveValue(String value) {
        text = value;
    }
}

// Stand-in for Google Mobile Ads InMobi mediation adapter (not served). Plain: only the members that the app's merged classes call.
package com.google.ads.mediation.inmobi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Maps an InMobi native ad for the ads SDK. */
public class InMobiUnifiedNativeAdMapper {
    /** The native ad: it has no view to give here. */
    public static class NativeAd {
        public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
            return null;
        }
    }

    public final NativeAd s = new NativeAd();
    public float mediaContentAspectRatio;

    public void setMediaContentAspectRatio(float ratio) {
        this.mediaContentAspectRatio = ratio;
    }
}

// Stand-in for Google Mobile Ads InMobi mediation adapter (not served). Plain: only the members that the app's merged classes call.
package com.google.ads.mediation.inmobi;

import android.content.Context;
import android.widget.RelativeLayout;

/** The container of an InMobi native ad. */
public class ClickInterceptorRelativeLayout extends RelativeLayout {
    public ClickInterceptorRelativeLayout(Context context) {
        super(context);
    }
}

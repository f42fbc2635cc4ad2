// Stand-in for Google Mobile Ads (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}

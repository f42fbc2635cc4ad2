// Stand-in for the Facebook Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members the app calls.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}

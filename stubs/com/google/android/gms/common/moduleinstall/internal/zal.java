// Stand-in for the Play services module-install API (play-services-base, not in the build), as the
// merged code scanner start names it: the availability call.
package com.google.android.gms.common.moduleinstall.internal;

public class zal {
    public final zay client;
    public final ApiFeatureRequest request;

    public zal(zay client, ApiFeatureRequest request) {
        this.client = client;
        this.request = request;
    }
}

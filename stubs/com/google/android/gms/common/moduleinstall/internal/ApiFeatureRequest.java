// Stand-in for the Play services module-install API (play-services-base, not in the build), as the
// merged code scanner start names it: the optional modules asked for.
package com.google.android.gms.common.moduleinstall.internal;

import java.util.ArrayList;
import java.util.List;

public class ApiFeatureRequest {
    public final List a;

    public ApiFeatureRequest(List a) {
        this.a = a;
    }

    public static ApiFeatureRequest q(List apis, boolean urgent) {
        return new ApiFeatureRequest(new ArrayList(apis));
    }
}

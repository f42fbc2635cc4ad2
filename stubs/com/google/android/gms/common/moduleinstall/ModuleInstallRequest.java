// Stand-in for the Play services module-install API (play-services-base, not in the build), as the
// merged code scanner start names it.
package com.google.android.gms.common.moduleinstall;

import java.util.ArrayList;
import java.util.List;

public class ModuleInstallRequest {
    public final List apis;

    public ModuleInstallRequest(List apis) {
        this.apis = apis;
    }

    public static final class Builder {
        public final ArrayList a = new ArrayList();
    }
}

// Stand-in for the Play services module-install API (play-services-base, not in the build), as the
// merged code scanner start names it: the module-install API feature.
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class zav {
    public static final Feature a = new Feature("module_install", 1L);
}

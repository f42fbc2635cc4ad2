// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Play services' connection callbacks (base, not in the build).
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface zabz {
    void b(Bundle connectionHint);

    void n(ConnectionResult result);

    void p(int cause);
}

// Stand-in for the Play services module-install API (play-services-base, not in the build), as the
// merged code scanner start in QrScannerUtils names it. Plain.
package com.google.android.gms.common.api;

public final class Api {
    public interface ApiOptions {
        NoOptions h1 = new NoOptions();

        final class NoOptions implements ApiOptions {
        }
    }
}

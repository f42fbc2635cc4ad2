// Stand-in for the Play services module-install API (play-services-base, not in the build), as the
// merged code scanner start in QrScannerUtils names it.
package com.google.android.gms.common.api;

public interface OptionalModuleApi {
}

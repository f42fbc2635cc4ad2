// Stand-in for the Play services module-install API (play-services-base, not in the build), as the
// merged code scanner start names it.
package com.google.android.gms.common.moduleinstall;

public class ModuleAvailabilityResponse {
    public final int availabilityStatus;
    public final boolean available;

    public ModuleAvailabilityResponse(int availabilityStatus, boolean available) {
        this.availabilityStatus = availabilityStatus;
        this.available = available;
    }

    public boolean areModulesAvailable() {
        return available;
    }
}

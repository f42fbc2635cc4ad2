// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** Base of the measurement components: holds the host. */
public class MeasurementComponent {
    public final zzio a;

    public MeasurementComponent(zzio host) {
        this.a = host;
    }

    /** Checks the calling thread; nothing to check here. */
    public void D() {
    }
}

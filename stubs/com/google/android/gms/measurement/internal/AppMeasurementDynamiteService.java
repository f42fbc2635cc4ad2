// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** The measurement service entry point. */
public class AppMeasurementDynamiteService {
    public zzio a;
}

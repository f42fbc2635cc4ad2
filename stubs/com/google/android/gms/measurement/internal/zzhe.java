// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** The measurement logger, one sink per level. */
public class zzhe {
    public final MeasurementLog f = new MeasurementLog(Log.ERROR);
    public final MeasurementLog i = new MeasurementLog(Log.WARN);
    public final MeasurementLog k = new MeasurementLog(Log.INFO);
    public final MeasurementLog l = new MeasurementLog(Log.INFO);
    public final MeasurementLog n = new MeasurementLog(Log.VERBOSE);

    /** The log tag. */
    public String O() {
        return "FA";
    }
}

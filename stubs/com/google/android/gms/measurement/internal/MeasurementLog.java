// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** One log level of the measurement logger. */
public class MeasurementLog {
    private final int priority;

    public MeasurementLog(int priority) {
        this.priority = priority;
    }

    public void a(String message) {
        log(message);
    }

    public void b(Object value, String message) {
        log(message + ": " + value);
    }

    public void c(Object first, Object second, String message) {
        log(message + ": " + first + ", " + second);
    }

    public void d(String message, Object first, Object second, Object third) {
        log(message + ": " + first + ", " + second + ", " + third);
    }

    private void log(String text) {
        if (Log.isLoggable("FA", priority)) {
            Log.println(priority, "FA", text);
        }
    }
}

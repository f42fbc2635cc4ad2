// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package workcore;

import android.util.Log;

/** The WorkManager logger. */
public class Logger2 {
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 get() {
        return INSTANCE;
    }

    public void debug() {
    }

    public void info(String tag, String message, Throwable... errors) {
        Log.i(tag, message, errors.length > 0 ? errors[0] : null);
    }

    public void warning(String tag, String message, Throwable... errors) {
        Log.w(tag, message, errors.length > 0 ? errors[0] : null);
    }

    public void error(String tag, String message, Throwable... errors) {
        Log.e(tag, message, errors.length > 0 ? errors[0] : null);
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package app.runnable;

import android.os.Handler;
import android.os.Looper;

/** The measurement host a delayed task runs on: it gives the handler. */
public class BackgroundTask {
    public final Handler handler;

    public BackgroundTask() {
        this(new Handler(Looper.getMainLooper()));
    }

    public BackgroundTask(Handler handler) {
        this.handler = handler;
    }
}

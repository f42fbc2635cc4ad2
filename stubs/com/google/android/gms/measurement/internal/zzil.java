// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The measurement worker: runs tasks one at a time off the calling thread. */
public class zzil {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void D() {
    }

    public void N(Runnable task) {
        worker.execute(task);
    }
}

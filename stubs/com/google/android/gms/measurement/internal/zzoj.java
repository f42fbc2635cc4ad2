// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

/** The task a deferred pause check hands to the measurement worker. */
public class zzoj implements Runnable {
    public final Object check;

    public zzoj(Object check) {
        this.check = check;
    }

    @Override
    public void run() {
    }
}

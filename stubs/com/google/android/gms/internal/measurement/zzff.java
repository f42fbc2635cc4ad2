// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** The measurement SDK front: runs its calls in order and keeps the events logged. */
public class zzff {
    public final List<Object[]> events = new ArrayList<>();

    public void b(Runnable call) {
        call.run();
    }
}

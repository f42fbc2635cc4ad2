// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** State of one engine run: the original event, the edited one and the events created. */
public class zzab {
    public zzaa a;
    public zzaa b;
    public final List c = new ArrayList();
}

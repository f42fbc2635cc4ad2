// Stand-in for the Play services module-install API (play-services-base, not in the build), as the
// merged code scanner start in QrScannerUtils names it: an API call and its builder. Plain.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

public class TaskApiCall {
    public final Object call;

    public TaskApiCall(Object call) {
        this.call = call;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        public Object a;
        public boolean b;
        public Feature[] c;
        public int d;

        public TaskApiCall a() {
            return new TaskApiCall(a);
        }
    }
}

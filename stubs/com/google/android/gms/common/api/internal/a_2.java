// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Play services' client connection state (base, not in the build).
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.ReentrantLock;

public class a_2 {
    public final ReentrantLock l = new ReentrantLock();
    public Bundle h;
    public ConnectionResult i;
    public ConnectionResult j;
    public boolean k;
    public Callbacks d;
    public Callbacks c;

    public interface Callbacks {
        void onConnectionSuspended(int cause);
    }

    public static void i(a_2 client) {
    }

    public static void h(a_2 client, int cause) {
    }
}

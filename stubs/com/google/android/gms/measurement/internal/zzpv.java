// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import android.os.SystemClock;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/** The measurement manager. */
public class zzpv {
    /** Configs and engines per app id. */
    public static class Store {
        public final Map h = new HashMap();
        public final Cache j = new Cache();
    }

    public static class Cache {
        private final Map entries = new HashMap();

        public Object g(String key) {
            return entries.get(key);
        }
    }

    public final Store a = new Store();
    public final Object g = new Object();
    public final zzio l;
    public final ArrayDeque q = new ArrayDeque();
    public long I;

    public zzpv(zzio host) {
        this.l = host;
    }

    public static void L(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public zzhe c() {
        return l.i;
    }

    public zzil e() {
        return l.j;
    }

    public Clock f() {
        return DefaultClock.getInstance();
    }

    public zzqf g() {
        return l.l;
    }

    public void j() {
    }

    public void E() {
        I = SystemClock.elapsedRealtime();
    }

    public void X() {
    }

    public void P(zzai property, zzr appInfo) {
    }

    public void U(zzai property, zzr appInfo) {
    }

    public void Q(String name, zzr appInfo) {
    }

    public void W(zzqb attribute, zzr appInfo) {
    }

    public void r(zzbh event, String appId) {
    }
}

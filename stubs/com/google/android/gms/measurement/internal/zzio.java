// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.DefaultClock;

import java.util.concurrent.atomic.AtomicInteger;

import app.runnable.ConsentStore;

/** The measurement host: holds the context and the measurement components. */
public class zzio {
    public Context a;
    public String b;
    public int D;
    public final AtomicInteger F = new AtomicInteger();
    public zzam g = new zzam();
    public ConsentStore h = new ConsentStore();
    public zzhe i = new zzhe();
    public zzil j = new zzil();
    public zzqf l;
    public final DefaultClock n = (DefaultClock) DefaultClock.getInstance();
    public zzlw p;
    public zzd q = new zzd();
    public boolean enabled;

    public zzio(Context context) {
        this.a = context;
        this.l = new zzqf(this);
        this.p = new zzlw(this);
    }

    /** Whether measurement is enabled. */
    public boolean a() {
        return enabled;
    }

    public zzny r() {
        return new zzny(this);
    }

    public static void h(Object component) {
        check(component);
    }

    public static void i(Object component) {
        check(component);
    }

    public static void j(Object component) {
        check(component);
    }

    public static void k(Object component) {
        check(component);
    }

    private static void check(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}

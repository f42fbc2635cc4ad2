// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

/** A network request of the ads SDK. */
public class zzapu {
    public Object delivered;
    public zzaqd error;
    public boolean finished;

    public void zzw() {
    }

    public void b(Object response) {
        delivered = response;
    }

    public void zzn(zzaqd error) {
        this.error = error;
    }

    public void zzm(String marker) {
    }

    public void c(String marker) {
        finished = true;
    }
}

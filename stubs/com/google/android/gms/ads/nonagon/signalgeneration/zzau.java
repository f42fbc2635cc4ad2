// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The signal generator: URI patterns and the pinger of matching URIs. */
public class zzau {
    /** Sends a ping for a URI. */
    public interface Pinger {
        void a(String url, Object headers, Object body, Object callback);
    }

    public static final ArrayList G = new ArrayList();

    public boolean m;
    public boolean n;
    public String v = "nas";
    public List<String> w = new ArrayList<>();
    public List<String> x = new ArrayList<>();
    public List<String> y = new ArrayList<>();
    public List<String> z = new ArrayList<>();
    public final AtomicInteger s = new AtomicInteger();
    public Pinger l;

    /** Whether the URI's host ends with one of the hosts and its path holds one of the paths. */
    public static boolean y2(Uri uri, List<String> hosts, List<String> paths) {
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null) {
            return false;
        }
        for (String h : hosts) {
            if (host.endsWith(h)) {
                for (String p : paths) {
                    if (path.contains(p)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The URI with one query parameter added. */
    public static Uri A2(Uri uri, String name, String value) {
        return uri.buildUpon().appendQueryParameter(name, value).build();
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzaa;

import java.util.HashMap;

/** Event conversions. */
public final class zzqa {
    private zzqa() {
    }

    public static HashMap j0(Bundle params, boolean keepNull) {
        HashMap map = new HashMap();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value != null || keepNull) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static zzbh b0(zzaa event) {
        Bundle params = new Bundle();
        for (Object entry : event.params.entrySet()) {
            java.util.Map.Entry e = (java.util.Map.Entry) entry;
            params.putString(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        return new zzbh(event.a, new zzbf(params), "app", event.timestamp);
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzcy;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import component.ComponentBase;

/** Measurement utilities: builds events and answers result receivers. */
public class zzqf extends ComponentBase {
    public zzqf(zzio host) {
        super(host);
    }

    public static ArrayList P(List properties) {
        return properties == null ? new ArrayList() : new ArrayList(properties);
    }

    public void Z(zzcy receiver, ArrayList properties) {
        receiver.result = properties;
    }

    public void b0(zzcy receiver, byte[] bundle) {
        receiver.result = bundle;
    }

    public void e0(String value, zzcy receiver) {
        receiver.result = value;
    }

    public zzbh I(String name, Bundle params, String origin, long timestamp, boolean checkName) {
        return new zzbh(name, new zzbf(params == null ? new Bundle() : new Bundle(params)), origin, timestamp);
    }
}

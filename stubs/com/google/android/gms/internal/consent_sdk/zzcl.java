// Stand-in for the Google User Messaging Platform internals (UMP consent SDK, not served) that the app's merged
// SettingItem.handleResponse reads. Plain: only the members that code uses.
package com.google.android.gms.internal.consent_sdk;

import java.util.ArrayList;
import java.util.List;

/** The consent server's response. */
public final class zzcl {
    public String a;
    public Object b;
    public String c;
    public List<String> d = new ArrayList<>();
    public List<zzck> e = new ArrayList<>();
    public int f;
    public int g;
}

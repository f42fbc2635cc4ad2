// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.List;

/** The remote measurement service. */
public interface zzgl {
    String i0(zzr appInfo) throws RemoteException;

    List f2(String origin, String name, zzr appInfo) throws RemoteException;

    List w1(String appId, String origin, String name) throws RemoteException;

    byte[] O0(zzbh event, String appId) throws RemoteException;
}

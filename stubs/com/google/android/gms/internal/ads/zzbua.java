// Stand-in for Google Mobile Ads internals (play-services-ads is not served). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

/** The caller waiting for signal URIs. */
public interface zzbua {
    void E0(List uris) throws RemoteException;

    void zze(String error) throws RemoteException;
}

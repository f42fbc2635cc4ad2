/*
 * Callback with a failure path, w, and a success path, f, that relays either a message or a list
 * of URIs to a zzbua callback on behalf of a zzau generator. On failure, w sends "Internal error:
 * " plus the throwable's message to zze. On success, f hands the list to E0. Then, when the
 * generator's switch for this kind or notifyListener is set, f forwards each URI to generator.l.a.
 * Kind 0 reads the generator's m, y and z fields; any other kind reads n, w and x and can also
 * bump the generator's counter s.
 */
package ads.signal;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.nonagon.signalgeneration.zzau;
import com.google.android.gms.internal.ads.zzbcv;
import com.google.android.gms.internal.ads.zzbua;
import com.google.android.gms.internal.ads.zzgcu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SignalUriCallback implements zzgcu {
    /**
     * Chooses the branch in f: 0 uses the generator's m, y and z, and every other value uses n, w
     * and x. w treats all kinds alike.
     */
    public final int kind;
    public final zzbua callback;
    public final boolean notifyListener;
    public final zzau generator;

    public SignalUriCallback(zzau generator, zzbua callback, boolean notifyListener, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.notifyListener = notifyListener;
        this.generator = generator;
    }

    @Override
    public final void w(Throwable t) {
        zzbua callback = this.callback;
        switch (this.kind) {
            case 0:
                try {
                    callback.zze("Internal error: " + t.getMessage());
                    return;
                } catch (RemoteException e) {
                    int i = zze.zza;
                    // A RemoteException from the callback is logged with an empty message and
                    // swallowed, so the failure never reaches the caller.
                    zzo.zzh("", e);
                    return;
                }
            default:
                try {
                    callback.zze("Internal error: " + t.getMessage());
                    return;
                } catch (RemoteException e) {
                    int i = zze.zza;
                    zzo.zzh("", e);
                    return;
                }
        }
    }

    @Override
    public final void f(Object value) {
        boolean notifyListener = this.notifyListener;
        zzbua callback = this.callback;
        zzau generator = this.generator;
        switch (this.kind) {
            case 0:
                ArrayList uriList = (ArrayList) value;
                try {
                    callback.E0(uriList);
                    // The per-URI pass runs only after E0 has received the whole list, so the
                    // callback gets every URI even when none is forwarded.
                    if (generator.m || notifyListener) {
                        Iterator it = uriList.iterator();
                        while (it.hasNext()) {
                            Uri uri = (Uri) it.next();
                            // A URI that y2 matches against y and z is rewritten by A2 with v and
                            // "1" before forwarding. Any other URI is forwarded unchanged only
                            // while the F7 value read through zzbd is true; otherwise it is
                            // skipped.
                            if (zzau.y2(uri, generator.y, generator.z)) {
                                generator.l.a(zzau.A2(uri, generator.v, "1").toString(), null, null, null);
                            } else if (((Boolean) zzbd.zzc().a(zzbcv.F7)).booleanValue()) {
                                generator.l.a(uri.toString(), null, null, null);
                            }
                        }
                    }
                    return;
                } catch (RemoteException e) {
                    int i = zze.zza;
                    zzo.zzh("", e);
                    return;
                }
            default:
                List list = (List) value;
                try {
                    ArrayList sharedList = zzau.G;
                    // Stops at the first URI that y2 matches against w and x, so s grows by at
                    // most one per call; for example, three matching URIs still add 1. This
                    // happens before E0 is called.
                    Iterator scan = list.iterator();
                    while (true) {
                        if (!scan.hasNext()) {
                            break;
                        } else if (zzau.y2((Uri) scan.next(), generator.w, generator.x)) {
                            generator.s.getAndIncrement();
                            break;
                        }
                    }
                    callback.E0(list);
                    if (generator.n || notifyListener) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            Uri uri = (Uri) it.next();
                            if (zzau.y2(uri, generator.w, generator.x)) {
                                generator.l.a(zzau.A2(uri, generator.v, "1").toString(), null, null, null);
                            } else if (((Boolean) zzbd.zzc().a(zzbcv.F7)).booleanValue()) {
                                generator.l.a(uri.toString(), null, null, null);
                            }
                        }
                    }
                    return;
                } catch (RemoteException e) {
                    int i = zze.zza;
                    zzo.zzh("", e);
                    return;
                }
        }
    }
}

/*
 * Packs several unrelated background jobs into one Runnable, with kind choosing the job and five
 * untyped slots holding its inputs. Kinds 0 and 1 fetch conditional properties from a zzny service
 * and hand the result to a waited-on AtomicReference or a zzcy listener. Kind 2 records foreground
 * info for a work item, starts a service and settles a ListenableFutureHolder. Kind 3 reports a
 * cancelled precache as an event map. Kinds 4 and 5 load data off the UI thread and post the
 * result to an activity, and any other kind attaches a bottom sheet for a file.
 */
package app.runnable;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import app.allevex.MediaUtils;
import app.dialog.listeners.FileEntry;
import foreground.TrackedWorkSet;
import future.ListenableFutureHolder;
import future.SuccessResult;
import app.task.ActivityHolder;
import brivelin.app.media.AppHelper;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.FabEditActivity;
import text.Strings;
import updater.WorkContext;
import work.ForegroundInfo;

import com.google.android.gms.internal.ads.zzcdi;
import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.zzgl;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.measurement.internal.zzny;
import com.google.android.gms.measurement.internal.zzqf;
import com.google.android.gms.measurement.internal.zzr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiTaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * First string argument for kinds 0 and 1, work UUID for 2, src for 3, selected path for 4,
     * QualityAdapter2 for 5, first fragment string otherwise.
     */
    public final Object firstArg;
    /**
     * Second string for kinds 0 and 1, ForegroundInfo for 2, cachedSrc for 3, folder Uri for 4,
     * Activity for 5, second fragment string otherwise.
     */
    public final Object secondArg;
    /**
     * Result slot AtomicReference for kind 0, zzcy listener for 1, ListenableFutureHolder for 2,
     * reason for 3, folder activity for 4, AdFlags for 5, File otherwise.
     */
    public final Object target;
    /**
     * zzr for kinds 0 and 1, Context for 2, message for 3, Parcelable for 4, ItemProgressUpdater
     * for 5, View otherwise.
     */
    public final Object thirdArg;
    /**
     * zzny client for kinds 0 and 1, WorkContext for 2, zzcdi for 3, LayoutManager for 4,
     * ArrayList for 5, FabEditActivity otherwise.
     */
    public final Object owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AtomicReference atomicReference = (AtomicReference) this.target;
                // The thread waiting on this reference is woken by notify() on every path: after a
                // result, after an empty list when no service is connected or a RemoteException
                // occurs, and for any other Throwable, which is rethrown after the notify.
                synchronized (atomicReference) {
                    try {
                        try {
                            zzny serviceClient = (zzny) this.owner;
                            zzgl service = serviceClient.d;
                            if (service == null) {
                                zzhe logger = ((zzio) serviceClient.a).i;
                                zzio.k(logger);
                                logger.f.d(
                                        "(legacy) Failed to get conditional properties; not connected to service",
                                        null,
                                        (String) this.firstArg,
                                        (String) this.secondArg);
                                atomicReference.set(Collections.EMPTY_LIST);
                                atomicReference.notify();
                            } else {
                                if (TextUtils.isEmpty(null)) {
                                    atomicReference.set(service.f2(
                                            (String) this.firstArg,
                                            (String) this.secondArg,
                                            (zzr) this.thirdArg));
                                } else {
                                    atomicReference.set(service.w1(
                                            null,
                                            (String) this.firstArg,
                                            (String) this.secondArg));
                                }
                                // T() runs only after the remote call has returned a result.
                                serviceClient.T();
                                atomicReference.notify();
                            }
                        } catch (RemoteException e) {
                            zzhe logger = ((zzio) ((zzny) this.owner).a).i;
                            zzio.k(logger);
                            logger.f.d(
                                    "(legacy) Failed to get conditional properties; remote exception",
                                    null,
                                    (String) this.firstArg,
                                    e);
                            ((AtomicReference) this.target).set(Collections.EMPTY_LIST);
                            ((AtomicReference) this.target).notify();
                        }
                    } catch (Throwable error) {
                        ((AtomicReference) this.target).notify();
                        throw error;
                    }
                }
                return;
            case 1:
                zzcy listener = (zzcy) this.target;
                String second = (String) this.secondArg;
                String first = (String) this.firstArg;
                zzny client = (zzny) this.owner;
                zzio measurement = (zzio) client.a;
                ArrayList arrayList = new ArrayList();
                // arrayList stays empty unless the remote call succeeds, in which case it is
                // replaced by what P returns.
                try {
                    zzgl service = client.d;
                    if (service == null) {
                        zzhe logger = measurement.i;
                        zzio.k(logger);
                        logger.f.c(first, second, "Failed to get conditional properties; not connected to service");
                    } else {
                        arrayList = zzqf.P(service.f2(first, second, (zzr) this.thirdArg));
                        client.T();
                    }
                } catch (RemoteException e) {
                    zzhe logger = measurement.i;
                    zzio.k(logger);
                    logger.f.d("Failed to get conditional properties; remote exception", first, second, e);
                } finally {
                    // The listener always receives the list, empty on failure.
                    zzqf utils = measurement.l;
                    zzio.i(utils);
                    utils.Z(listener, arrayList);
                }
                return;
            case 2:
                try {
                    // When the holder's result is already a SuccessResult, the foreground steps
                    // are skipped and the holder is simply completed with null.
                    if (!(((ListenableFutureHolder) this.target).result instanceof SuccessResult)) {
                        UUID uuid = (UUID) this.firstArg;
                        String workSpecId = uuid.toString();
                        int state = ((WorkContext) this.owner).store.getState(workSpecId);
                        // A state of 0, or one that Strings.isFinishedState accepts, throws; the
                        // catch below turns that into a failure of the holder instead of letting
                        // it escape run().
                        if (state == 0 || Strings.isFinishedState(state)) {
                            throw new IllegalStateException(
                                    "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkContext) this.owner).tracker.putForeground(workSpecId, (ForegroundInfo) this.secondArg);
                        // The foreground info is stored in the tracker before the service is
                        // started with an intent for the same spec id.
                        Context context = (Context) this.thirdArg;
                        context.startService(TrackedWorkSet.createIntent(context, workSpecId, (ForegroundInfo) this.secondArg));
                    }
                    ((ListenableFutureHolder) this.target).complete(null);
                    return;
                } catch (Throwable error) {
                    ((ListenableFutureHolder) this.target).fail(error);
                    return;
                }
            case 3:
                // cachedSrc and message are added to the event map only when they are non-empty.
                HashMap hashMap = new HashMap();
                hashMap.put("event", "precacheCanceled");
                hashMap.put("src", (String) this.firstArg);
                String cachedSrc = (String) this.secondArg;
                if (!TextUtils.isEmpty(cachedSrc)) {
                    hashMap.put("cachedSrc", cachedSrc);
                }
                String reason = (String) this.target;
                String type;
                // downloadTimeout and badUrl map to network, noCacheDir and expireFailed to io,
                // sizeExceeded and externalAbort to policy, and every other reason, listed or not,
                // to internal; for example, badUrl gives type network.
                switch (reason) {
                    case "contentLengthMissing":
                    case "error":
                    case "inProgress":
                    case "interrupted":
                    case "noop":
                    case "playerFailed":
                    default:
                        type = "internal";
                        break;
                    case "downloadTimeout":
                    case "badUrl":
                        type = "network";
                        break;
                    case "noCacheDir":
                    case "expireFailed":
                        type = "io";
                        break;
                    case "sizeExceeded":
                    case "externalAbort":
                        type = "policy";
                        break;
                }
                hashMap.put("type", type);
                hashMap.put("reason", reason);
                String message = (String) this.thirdArg;
                if (!TextUtils.isEmpty(message)) {
                    hashMap.put("message", message);
                }
                // The finished map is passed to zzcdi.j together with the cache instance.
                zzcdi.j((zzcdi) this.owner, hashMap);
                return;

            case 4:
                Uri uri = (Uri) this.secondArg;
                final FileqwertFolderActivityQw fileqwertFolderActivityQw = (FileqwertFolderActivityQw) this.target;
                // The file list for the folder Uri is built on the calling thread, before the
                // activity check.
                ArrayList listFiles = com.bumptech.glide.c_2.b(fileqwertFolderActivityQw, com.bumptech.glide.c_2.h(fileqwertFolderActivityQw, uri));
                if (!AppHelper.isActivityGone(fileqwertFolderActivityQw)) {
                    String selectedPath = (String) this.firstArg;
                    // selectedIndex stays -1 when no path is given or no entry matches; only the
                    // first match is marked, so a match at position 3 gives index 3.
                    int selectedIndex = -1;
                    if (selectedPath != null) {
                        int size = listFiles.size();
                        for (int index = 0; index < size; index++) {
                            FileEntry fileEntry = (FileEntry) listFiles.get(index);
                            if (selectedPath.equals(((FileEntry) listFiles.get(index)).path)) {
                                fileEntry.selected = true;
                                selectedIndex = index;
                                break;
                            }
                        }
                    }
                    // The list and index reach the UI thread through ActivityHolder with mode 6,
                    // and this runnable goes along with them.
                    fileqwertFolderActivityQw.runOnUiThread(new ActivityHolder(this, listFiles, selectedIndex, 6, false));
                }
                return;
            case 5:
                final brivelin.app.media.QualityAdapter2 qualityAdapter2 = (brivelin.app.media.QualityAdapter2) this.firstArg;
                brivelin.app.media.AdConfig adConfig = ((brivelin.app.media.AdFlags) this.target).owner;
                String url = adConfig.sizeUrl;
                // sizeUrl is preferred, and url is used only when sizeUrl is null.
                if (url == null) {
                    url = adConfig.url;
                }
                // The content-length probe runs on the calling thread, before the activity is
                // checked.
                brivelin.app.media.HeadResult loadResult = AppHelper.probeContentLength(url, qualityAdapter2.videoInfo);

                Activity activity = (Activity) this.secondArg;
                // The result is posted only when the activity is alive and showAll is set.
                if (!AppHelper.isActivityGone(activity) && qualityAdapter2.showAll) {
                    activity.runOnUiThread(new brivelin.app.media.DispatchTask(
                            4, this, loadResult));
                }
                return;
            default:
                File file = (File) this.target;

                // The File becomes a file Uri string and a name, which go to attachFragment along
                // with firstArg and secondArg.
                String path = Uri.fromFile(file).toString();
                String name = file.getName();

                FabEditActivity editActivity = (FabEditActivity) this.owner;
                editActivity.bottomSheet = MediaUtils.attachFragment(
                        editActivity,
                        path,
                        name,
                        (String) this.firstArg,
                        (String) this.secondArg
                );
                ((View) this.thirdArg).setFitsSystemWindows(true);
                // The view in thirdArg is set to fit system windows before the decor view's UI
                // visibility flags are set.
                editActivity.getWindow().getDecorView().setSystemUiVisibility(1792);
                return;
        }
    }

    /**
     * Kind 3 layout: the reason goes in target and the message in thirdArg.
     */
    public MultiTaskRunnable(zzcdi cache, String src, String cachedSrc, String reason, String message) {
        this.kind = 3;
        this.firstArg = src;
        this.secondArg = cachedSrc;
        this.target = reason;
        this.thirdArg = message;
        this.owner = cache;
    }

    /**
     * The only constructor that can make kinds 0, 2 or the default path; the caller must put each
     * argument in the slot that kind reads.
     */
    public MultiTaskRunnable(Object owner, Object target, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.owner = owner;
    }

    /**
     * Kind 1 layout: the listener goes in target and the metadata in thirdArg.
     */
    public MultiTaskRunnable(zzny client, String first, String second, zzr metadata, zzcy listener) {
        this.kind = 1;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = metadata;
        this.target = listener;
        this.owner = client;
    }

    /**
     * Kind 4 layout: run() reads the activity, Uri and path, while the Parcelable and
     * LayoutManager stay on this runnable, which is handed to ActivityHolder.
     */
    public MultiTaskRunnable(FileqwertFolderActivityQw fileqwertFolderActivityQw, Uri uri, String selectedPath, Parcelable parcelable, androidx.recyclerview.widget.RecyclerView.LayoutManager adapter) {
        this.kind = 4;
        this.target = fileqwertFolderActivityQw;
        this.secondArg = uri;
        this.firstArg = selectedPath;
        this.thirdArg = parcelable;
        this.owner = adapter;
    }

    /**
     * Kind 5 layout: run() reads AdFlags, the adapter and the activity, while the updater and list
     * stay on this runnable, which is handed to DispatchTask.
     */
    public MultiTaskRunnable(brivelin.app.media.AdFlags adFlags, brivelin.app.media.QualityAdapter2 qualityAdapter2, Activity activity, brivelin.app.media.ItemProgressUpdater itemProgressUpdater, ArrayList arrayList) {
        this.kind = 5;
        this.target = adFlags;
        this.firstArg = qualityAdapter2;
        this.secondArg = activity;
        this.thirdArg = itemProgressUpdater;
        this.owner = arrayList;
    }
}

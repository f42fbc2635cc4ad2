/*
 * Packs many unrelated small jobs into one Runnable and picks which to run from the integer kind
 * fixed at construction. The five fields are plain Object slots, and each branch of run casts them
 * to the types it expects, so the constructor or kind chosen decides what every slot must hold.
 * Branches cover measurement service calls, recording Worker progress in the database, refreshing
 * a file list after renames and deletions, inserting banner ads from three networks, probing a
 * video URL, clearing a finished download, preparing the trim editor and closing a popup submenu.
 * Branch 0 can build a new instance with kind 3 and hand it on, so those two branches run as a
 * pair.
 */
package app.runnable;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.M8;
import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzgl;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.measurement.internal.zzlw;
import com.google.android.gms.measurement.internal.zzny;
import com.google.android.gms.measurement.internal.zzpv;
import com.google.android.gms.measurement.internal.zzqf;
import com.google.android.gms.measurement.internal.zzr;
import com.inmobi.ads.InMobiBanner;

import androidx.appcompat.view.ActionMode;
import app.allevex.EditorFragment;
import app.allevex.MediaItem;
import app.allevex.ThumbnailTask;
import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;
import app.filebrowser.util.FileBrowserHelper;
import app.media2.ProgressNotifier;
import app.sort.DownloadHolder;
import component.ComponentBase;
import dao.WorkProgressDao;
import database.SqlDatabase;
import future.ListenableFutureHolder;
import menu.CascadingPopup;
import menu.MenuItemEntry;
import menu.MenuModel;
import menu.PopupHoverCallback;
import menu.PopupMenuInfo;
import model.WorkProgress;
import model.WorkProgressInserter;
import androidx.work.impl.model.WorkSpec;
import download.DownloadNotifier;
import worker.ProgressUpdater;
import workcore.Logger2;
import workcore.WorkData;
import brivelin.app.media.AdConsentJson;
import brivelin.app.media.AdHolder;
import brivelin.app.media.AdLoadListener;
import brivelin.app.media.AppHelper;
import brivelin.app.media.BannerAdListener;
import brivelin.app.media.DispatchTask;
import brivelin.app.media.AdSlot;
import brivelin.app.media.FbAdListener;
import brivelin.app.media.ItemProgressUpdater;
import brivelin.app.media.HeadResult;
import brivelin.app.media.QualityAdapter2;
import brivelin.app.media.R;
import brivelin.app.media.RewardListener;
import brivelin.app.media.RewardedAdHolder;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Holds no state beyond its five final slots, so an instance can be posted to any executor or
 * Handler, and each run repeats the same work with the same inputs.
 */
public final class DownloadStarter implements Runnable {
    /**
     * Selects the branch in run; values 0 to 10 have their own case and any other value falls to
     * the popup menu branch.
     */
    public final int kind;
    /**
     * Per-branch input: the URL in kind 8, the file name in kind 9, the file path in kind 10, the
     * ad network name in kind 7, the future in kind 5, the removed positions in kind 6 and the
     * menu model in the default branch.
     */
    public final Object label;
    /**
     * Per-branch main target, such as the output callback, the progress id UUID, the quality
     * adapter or the popup menu info.
     */
    public final Object payload;
    /**
     * Per-branch secondary input, such as the event, Bundle, WorkData, rename map, Activity or
     * Context the branch casts it to.
     */
    public final Object extra;
    /**
     * Per-branch host object whose members the branch reads or changes, such as the
     * ProgressUpdater, ad holder, editor fragment or popup callback.
     */
    public final Object owner;

    /**
     * Always yields kind 8: the URL is probed against the adapter's format data and the result
     * goes back to the activity's UI thread.
     */
    public DownloadStarter(String youtubeUrl, QualityAdapter2 adapter, Activity activity, ItemProgressUpdater updater) {
        this.kind = 8;
        this.label = youtubeUrl;
        this.payload = adapter;
        this.extra = activity;
        this.owner = updater;
    }

    /**
     * Takes the kind from the caller; note that the String identifier lands in label and the
     * component in owner, which is the layout branches 0 to 2 and 10 read.
     */
    public DownloadStarter(int i, Object component, Object watchDescription, Object contentFilter, String callIdentifier) {
        this.kind = i;
        this.label = callIdentifier;
        this.payload = watchDescription;
        this.extra = contentFilter;
        this.owner = component;
    }

    /**
     * Always yields kind 3, the shape branch 0 builds when it forwards the event, name and output
     * callback to the service.
     */
    public DownloadStarter(zzny zzny, zzbh input_zzbh, String name, zzcy output_zzcy) {
        this.kind = 3;
        this.extra = input_zzbh;
        this.label = name;
        this.payload = output_zzcy;
        this.owner = zzny;
    }

    /**
     * Always yields kind 9; a null DownloadInfo is allowed and only skips removing the download
     * record.
     */
    public DownloadStarter(DownloadInfo itemInfo, Context context, String name, Uri uri) {
        this.kind = 9;
        this.payload = itemInfo;
        this.extra = context;
        this.label = name;
        this.owner = uri;
    }

    /**
     * Stores the two strings as label and extra, the layout kind 1 reads as name and value.
     */
    public DownloadStarter(Object component, Object target, String name, String value, int kind) {
        this.kind = kind;
        this.payload = target;
        this.label = name;
        this.extra = value;
        this.owner = component;
    }

    /**
     * Puts the callback object in label and the registrar in extra; used for the default popup
     * branch, where label must be a MenuModel and extra a MenuItemEntry.
     */
    public DownloadStarter(Object component, Object filter, Object registrar, Object callback, int callbackType) {
        this.kind = callbackType;
        this.payload = filter;
        this.extra = registrar;
        this.label = callback;
        this.owner = component;
    }

    /**
     * Runs only the branch chosen by kind and returns; a slot holding the wrong type for that
     * branch throws ClassCastException.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // D and E are called on the service before any other use, and branches 0 to 2 all
                // keep this order before touching it.
                zzny service = ((AppMeasurementDynamiteService) this.owner).a.r();
                service.D();
                service.E();
                zzio scion = (zzio) service.a;
                ComponentBase component = scion.l;
                zzio.i(component);
                // A non-zero availability code takes the first branch, which skips the service and
                // answers at once.
                int availability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(((zzio) component.host).a, 12451000);
                zzcy output = (zzcy) this.payload;
                if (availability != 0) {
                    zzhe log = scion.i;
                    zzio.k(log);
                    log.i.a("Not bundling data. Service unavailable or out of date");
                    zzqf util = scion.l;
                    zzio.i(util);
                    // Answers the output with an empty byte array rather than null here, while
                    // branch 3 answers null when it fails.
                    util.b0(output, new byte[0]);
                } else {
                    // Hands the same event, name and output to the service as a kind 3 task, so
                    // the actual bundling and the answer happen in branch 3.
                    service.U(new DownloadStarter(service, (zzbh) this.extra, (String) this.label, output));
                }
                return;
            }
            case 1: {
                zzny service = ((zzio) ((zzlw) this.owner).a).r();
                service.D();
                service.E();
                // Gets the parcel from R(false) before queuing, so the task carries it along with
                // the inputs.
                zzr parcel = service.R(false);
                AtomicReference result = (AtomicReference) this.payload;
                String name = (String) this.label;
                String value = (String) this.extra;
                // The AtomicReference is passed through so the queued task can put its result
                // there for the caller.
                service.U(new ServiceCallTask(service, result, name, value, parcel, 0));
                return;
            }
            case 2: {
                zzny service = ((AppMeasurementDynamiteService) this.owner).a.r();
                service.D();
                service.E();
                zzr parcel = service.R(false);
                String value = (String) this.extra;
                zzcy output = (zzcy) this.payload;
                String name = (String) this.label;
                // Same queuing pattern as kind 1, but the result goes to the output callback
                // instead of an AtomicReference.
                service.U(new ServiceCallTask(service, name, value, parcel, output));
                return;
            }
            case 3: {
                zzcy output = (zzcy) this.payload;
                zzny service = (zzny) this.owner;
                zzio scion = (zzio) service.a;
                byte[] bundle = null;
                // The caller always gets an answer, null when bundling failed
                try {
                    zzgl binder = service.d;
                    // With no binder, bundle stays null and the finally block sends null to the
                    // output.
                    if (binder != null) {
                        bundle = binder.O0((zzbh) this.extra, (String) this.label);
                        // T runs only after O0 returned without throwing; a RemoteException skips
                        // it and goes straight to logging.
                        service.T();
                    } else {
                        zzhe log = scion.i;
                        zzio.k(log);
                        log.f.a("Discarding data. Failed to send event to service to bundle");
                    }
                } catch (RemoteException ex) {
                    zzhe log = scion.i;
                    zzio.k(log);
                    log.f.b(ex, "Failed to send event to the service to bundle");
                } finally {
                    zzqf util = scion.l;
                    zzio.i(util);
                    util.b0(output, bundle);
                }
                return;
            }
            case 4: {
                // The DownloadHolder's fragment field must hold the service object for this
                // branch, or the cast fails.
                zzpv service = (zzpv) ((DownloadHolder) this.owner).fragment;
                zzqf util = service.g();
                ((DefaultClock) service.f()).getClass();
                long now = System.currentTimeMillis();
                // Builds the event from the payload name and the Bundle with origin "auto",
                // stamped with the wall-clock time in milliseconds.
                zzbh event = util.I((String) this.payload, (Bundle) this.extra, "auto", now, false);
                Preconditions.checkNotNull(event);
                service.r(event, (String) this.label);
                return;
            }
            case 5: {
                // The caller waits on this future; every path below completes it, with null on
                // success or with the thrown error.
                ListenableFutureHolder future = (ListenableFutureHolder) this.label;
                UUID id = (UUID) this.payload;
                String workSpecId = id.toString();
                Logger2 logger = Logger2.get();
                String tag = ProgressUpdater.TAG;
                id.toString();
                WorkData data = (WorkData) this.extra;
                Objects.toString(data);
                logger.debug();
                ProgressUpdater updater = (ProgressUpdater) this.owner;
                // database and workDatabase read the same field, so the begin here and the end in
                // the finally act on the same transaction.
                SqlDatabase database = updater.workDatabase;
                WorkDatabase workDatabase = updater.workDatabase;
                database.beginTransaction();

                try {
                    // Looks up the work by the UUID's string form, the same id later stored with
                    // the progress row.
                    WorkSpec workSpec = workDatabase.n().getWorkSpec(workSpecId);
                    // A missing WorkSpec throws inside the try, so the catch fails the future and
                    // the transaction ends without being marked successful.
                    if (workSpec == null) {
                        IllegalStateException ise = new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        throw ise;
                    }

                    // Progress is only stored while the work is running
                    if (workSpec.state == 2) {
                        // Pairs the work id with the WorkData, for example id "3f2a…" with a
                        // progress value of 40, and inserts it as one row.
                        WorkProgress progress = new WorkProgress(workSpecId, data);
                        WorkProgressDao progressDao = workDatabase.m();
                        SqlDatabase progressDb = (WorkDatabase_Impl) progressDao.database;
                        progressDb.assertNotSuspendingTransaction();
                        // Opens a nested transaction on the DAO's database so the insert is
                        // committed or rolled back on its own before the outer work continues.
                        progressDb.beginTransaction();

                        try {
                            ((WorkProgressInserter) progressDao.inserter).insert(progress);
                            progressDb.setTransactionSuccessful();
                        } finally {
                            progressDb.endTransaction();
                        }
                    } else {
                        Logger2 warnLogger = Logger2.get();
                        StringBuilder message = new StringBuilder("Ignoring setProgressAsync(...). WorkSpec (");
                        message.append(workSpecId);
                        message.append(") is not in a RUNNING state.");
                        warnLogger.warning(tag, message.toString());
                    }

                    // Reached both after storing progress and after the not-running warning, so
                    // ignoring progress still counts as success for the caller.
                    future.set((Object) null);
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable t) {
                    Throwable[] errors = new Throwable[]{t};
                    Logger2 errorLogger = Logger2.get();
                    errorLogger.error(ProgressUpdater.TAG, "Error updating Worker progress", errors);
                    future.setException(t);
                } finally {
                    // Always ends the outer transaction; it commits only when
                    // setTransactionSuccessful ran before an exception could occur.
                    workDatabase.endTransaction();
                }
                return;
            }
            case 6: {
                M8 holder = (M8) this.owner;
                // M8's c must hold the folder activity and b the list adapter; this branch runs
                // after a batch of renames and deletions has finished.
                FileqwertFolderActivityQw folderActivity = (FileqwertFolderActivityQw) holder.c;
                // Hides the progress bar first, since the batch work is done before the list is
                // updated.
                folderActivity.progressBar.setVisibility(8);
                ArrayList<Integer> renamed = (ArrayList) this.payload;
                int renamedCount = renamed.size();
                FileListAdapter adapter = (FileListAdapter) holder.b;
                // Each payload entry is an adapter position whose file was renamed; its old
                // absolute path keys the new path in the extra map, for example "/sdcard/a.txt" to
                // "/sdcard/b.txt".
                for (int i = 0; i < renamedCount; i++) {
                    int position = ((Integer) renamed.get(i)).intValue();
                    FileEntry entry = (FileEntry) adapter.items.get(position);
                    File oldFile = entry.file;
                    // A path missing from the map gives null here and the File constructor then
                    // throws, so every listed position must have a map entry.
                    String newPath = (String) ((HashMap) this.extra).get(oldFile.getAbsolutePath());
                    entry.file = new File(newPath);
                    entry.name = entry.file.getName();
                    adapter.notifyItemChanged(position);
                }

                ArrayList<Integer> removed = (ArrayList) this.label;
                int removedCount = removed.size();

                // Each position is cleared in the adapter and reported removed, in the order the
                // list gives them.
                for (int i = 0; i < removedCount; i++) {
                    int position = ((Integer) removed.get(i)).intValue();
                    adapter.addOrRemoveItem((FileEntry) null, position);
                    adapter.notifyItemRemoved(position);
                }

                ActionMode callback = adapter.callback;
                // Refreshes the contextual action menu only while a selection mode is active.
                if (callback != null) {
                    FileBrowserHelper.updateSelectionMenu(callback, adapter);
                }

                ProgressNotifier.setItemCountLabel(adapter);
                // With no selection left, the stored placeholder for the current folder is dropped
                // from the per-folder map.
                if (adapter.selectedIndex == -1) {
                    adapter.placeholderByFolder.remove(folderActivity.getCurrentPath());
                }
                return;
            }
            case 7: {
                String identifier = (String) this.label;
                // Each network branch reads its settings from the AdHolder and does nothing when
                // they are missing; an unknown name does nothing at all.
                if (identifier.equals("admob")) {
                    com.google.android.gms.ads.AdSize adSize;
                    AdHolder holder = (AdHolder) this.owner;
                    // break leaves the switch and ends run, the same as returning, when no AdMob
                    // settings are loaded.
                    if (holder.admobAd == null) break;
                    RewardListener listener = (RewardListener) this.payload;
                    Activity activity = (Activity) this.extra;
                    // A "banner" request is turned into "adaptive" before the view is tagged, so
                    // the tag, not the original request, drives the unit id and size below.
                    if (((String) listener.host).equals("banner")) {
                        listener.host = "adaptive";
                    }

                    AdView view = new AdView(activity);
                    view.setTag((String) listener.host);
                    listener.task = view;
                    RewardedAdHolder rewarded_plugin = holder.admobAd;
                    rewarded_plugin.getClass();
                    View view0 = (View) listener.view;
                    AdView view1 = (AdView) ((ViewGroup) listener.task);
                    view0.setVisibility(0);
                    ViewGroup view2 = (ViewGroup) view0.findViewById(R.id.bannerContent);
                    view2.removeAllViews();
                    // The banner unit id is the default; only the "rect" tag switches to the
                    // rectangle unit and fixed minimum container size.
                    String string = rewarded_plugin.bannerAdUnitId;
                    if (((String) view1.getTag()).equals("rect")) {
                        string = rewarded_plugin.rectAdUnitId;
                        int rectWidth = activity.getResources().getDimensionPixelSize(2131165267);
                        view2.setMinimumHeight(activity.getResources().getDimensionPixelSize(2131165266));
                        view2.setMinimumWidth(rectWidth);
                    } else if (((String) view1.getTag()).equals("banner")) {
                        int bannerWidth = activity.getResources().getDimensionPixelSize(2131165268);
                        view2.setMinimumHeight(activity.getResources().getDimensionPixelSize(2131165265));
                        view2.setMinimumWidth(bannerWidth);
                    }
                    view1.setAdUnitId(string);
                    view1.setAdListener(new AdLoadListener(activity, listener, holder));
                    view2.addView(view1);
                    AdRequest request = new AdRequest.Builder().build();
                    String sizeTag = (String) view1.getTag();
                    // BANNER is the fallback size for any tag other than "rect" or "adaptive".
                    adSize = com.google.android.gms.ads.AdSize.BANNER;
                    if (sizeTag.equals("rect")) {
                        adSize = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
                    } else if (sizeTag.equals("adaptive")) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // The adaptive width is the screen width in dp, for example 1080 pixels at
                        // density 2.75 gives 392.
                        adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) ((float) metrics.widthPixels / metrics.density));
                    }

                    view1.setAdSize(adSize);
                    view1.loadAd(request);
                } else if (identifier.equals("fb")) {
                    AdHolder holder = (AdHolder) this.owner;
                    // The rectangle request uses the key field as placement id and the 250-high
                    // size, and every other request uses the placement field with the 50-high
                    // banner.
                    AdSlot facebookIds = holder.facebookAd;
                    if (facebookIds == null) break;
                    RewardListener listener = (RewardListener) this.payload;
                    Activity activity = (Activity) this.extra;
                    com.facebook.ads.AdSize fbSize;
                    String placementId;
                    // Only "rect" is special here; "banner", "adaptive" or any other tag gets the
                    // 50-high banner.
                    if (((String) listener.host).equals("rect")) {
                        fbSize = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
                        placementId = facebookIds.key;
                    } else {
                        fbSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
                        placementId = facebookIds.placement;
                    }

                    com.facebook.ads.AdView fbView = new com.facebook.ads.AdView(activity, placementId, fbSize);
                    fbView.setTag((String) listener.host);
                    listener.task = fbView;
                    holder.facebookAd.getClass();
                    View view3 = (View) listener.view;
                    com.facebook.ads.AdView ad_view = (com.facebook.ads.AdView) ((ViewGroup) listener.task);
                    view3.setVisibility(0);
                    RelativeLayout relative_layout = (RelativeLayout) view3.findViewById(R.id.bannerContent);
                    relative_layout.removeAllViews();
                    if (((String) ad_view.getTag()).equals("rect")) {
                        // Container minimums are set in dp converted to pixels: 300 by 250 for the
                        // rectangle, 320 by 50 otherwise.
                        int width = AppHelper.dpToPx(300);
                        relative_layout.setMinimumHeight(AppHelper.dpToPx(250));
                        relative_layout.setMinimumWidth(width);
                    } else {
                        int width = AppHelper.dpToPx(320);
                        relative_layout.setMinimumHeight(AppHelper.dpToPx(50));
                        relative_layout.setMinimumWidth(width);
                    }

                    relative_layout.addView(ad_view);
                    FbAdListener listener1 = new FbAdListener(activity, listener, holder);
                    com.facebook.ads.AdView.AdViewLoadConfig config = ad_view.buildLoadAdConfig().withAdListener(listener1).build();
                    ad_view.loadAd(config);
                } else if (identifier.equals("inmobi")) {
                    AdHolder holder = (AdHolder) this.owner;
                    AdConsentJson inmobi_ad = holder.inMobiAd;
                    // InMobi runs only when its settings exist and their loading flag is true.
                    if (inmobi_ad == null || !inmobi_ad.loading) {
                        break;
                    }

                    RewardListener listener = (RewardListener) this.payload;
                    Activity activity = (Activity) this.extra;
                    // The long placement id comes from loadedTime for "rect" and from
                    // loadStartTime for anything else.
                    long pid = "rect".equals((String) listener.host) ? holder.inMobiAd.loadedTime : holder.inMobiAd.loadStartTime;
                    listener.task = new InMobiBanner(activity, pid);
                    AdConsentJson inmobi_ad1 = holder.inMobiAd;
                    inmobi_ad1.getClass();
                    View view5 = (View) listener.view;
                    view5.setVisibility(0);
                    ViewGroup view_group = (ViewGroup) view5.findViewById(R.id.bannerContent);
                    view_group.removeAllViews();
                    InMobiBanner banner = (InMobiBanner) ((ViewGroup) listener.task);
                    // Sets the banner's refresh interval to 45 before it is sized and loaded.
                    banner.setRefreshInterval(45);
                    long pid1 = banner.getPlacementId();
                    ViewGroup.LayoutParams view1 = null;
                    // The placement id is compared back to the two fields to pick rectangle or
                    // banner dimensions; if it matches neither, the layout params stay null.
                    if (pid1 == inmobi_ad1.loadedTime) {
                        int rectWidth = activity.getResources().getDimensionPixelSize(2131165267);
                        int rectHeight = activity.getResources().getDimensionPixelSize(2131165266);
                        view_group.setMinimumHeight(rectHeight);
                        view_group.setMinimumWidth(rectWidth);
                        view1 = new ViewGroup.LayoutParams(rectWidth, rectHeight);
                    } else if (pid1 == inmobi_ad1.loadStartTime) {
                        int bannerWidth = activity.getResources().getDimensionPixelSize(2131165268);
                        int bannerHeight = activity.getResources().getDimensionPixelSize(2131165265);
                        view_group.setMinimumHeight(bannerHeight);
                        view_group.setMinimumWidth(bannerWidth);
                        view1 = new ViewGroup.LayoutParams(bannerWidth, bannerHeight);
                    }

                    BannerAdListener listener2 = new BannerAdListener(activity, listener, holder);
                    banner.setListener(listener2);
                    // Adds the banner with the chosen layout params and starts loading only after
                    // the listener is attached, so load callbacks reach it.
                    view_group.addView(banner, view1);
                    banner.load();
                }
                return;
            }
            case 8: {
                QualityAdapter2 adapter = (QualityAdapter2) this.payload;
                JSONObject formats = adapter.videoInfo;
                // Probes the URL with the adapter's format JSON in this thread, before anything
                // touches the UI.
                HeadResult entry = AppHelper.probeContentLength((String) this.label, formats);
                Activity activity = (Activity) this.extra;
                // Posts the result as a kind 5 DispatchTask only if the activity still exists and
                // the adapter's showAll flag is set; otherwise the result is dropped.
                if (!AppHelper.isActivityGone(activity) && adapter.showAll) {
                    activity.runOnUiThread(new DispatchTask(5, this, entry));
                }
                return;
            }
            case 9: {
                Context context = (Context) this.extra;
                DownloadInfo info = (DownloadInfo) this.payload;
                // Removes the download record only when there is a DownloadInfo; the call after it
                // runs either way.
                if (info != null) {
                    DownloadNotifier.removeDownload(context, info, (String) this.label);
                }
                // Passes the application context, not the given Context, together with the Uri
                // from owner.
                com.bumptech.glide.c_2.a(context.getApplicationContext(), (Uri) this.owner);
                return;
            }
            case 10: {
                EditorFragment editDialogFragment = (EditorFragment) this.owner;
                float waveX = editDialogFragment.trackView.getX();
                // Left limit puts the left handle's right edge at the track start minus padding;
                // for track x 50, handle width 30 and padding 10 it is 30.
                editDialogFragment.trimTouch.leftLimit = waveX - (float) editDialogFragment.leftHandleView.getWidth() + editDialogFragment.handlePadding;
                editDialogFragment.trimTouch.rightLimit = (float) editDialogFragment.trackView.getRight() - editDialogFragment.handlePadding;
                // Both limits are stored before the handles move, so updateHandles works from the
                // new bounds.
                editDialogFragment.leftHandleView.setX(editDialogFragment.trimTouch.leftLimit);
                editDialogFragment.rightHandleView.setX(editDialogFragment.trimTouch.rightLimit);
                editDialogFragment.updateHandles(true);
                // Sizes start at 0 and trim bounds at -1 until the file or URI sets them.
                MediaItem mediaItem = new MediaItem();
                mediaItem.sizeBytes = 0L;
                mediaItem.trimStartMs = -1L;
                mediaItem.trimEndMs = -1L;
                mediaItem.mimeType = (String) this.payload;
                String filePath = (String) this.label;
                // A "file:" path is read as a local file, whose length becomes the size; any other
                // string is kept as a URI and the file comes from extra.
                if (filePath.startsWith("file:")) {
                    Uri uri = Uri.parse(filePath);
                    String finalPath = uri.getPath();
                    mediaItem.file = new File(finalPath);
                    mediaItem.sizeBytes = mediaItem.file.length();
                } else {
                    mediaItem.uri = Uri.parse(filePath);
                    String absolutePath = (String) this.extra;
                    mediaItem.file = new File(absolutePath);
                }
                // For example "/storage/clips/video.mp4" becomes "video.mp4" after the last slash;
                // a path without a slash stays as is.
                String finalName2 = mediaItem.uri != null ? mediaItem.uri.getPath() : mediaItem.file.getAbsolutePath();
                if (finalName2 != null) {
                    int slashIndex = finalName2.lastIndexOf("/");
                    if (slashIndex != -1) {
                        finalName2 = finalName2.substring(slashIndex + 1);
                    }
                    finalName2.substring(0, Math.min(12, finalName2.length()));
                }
                editDialogFragment.playerControls.lastPosition = 0L;
                editDialogFragment.loadingView.setVisibility(0);
                float imageAspectRatio = 0.0f;
                int baseFrameSize = 0;
                int frameWidth = 0;
                int frameCount = 0;
                // Frame size, width, count and aspect ratio stay 0 for non-video items and are
                // passed to ThumbnailTask that way.
                if (mediaItem.isVideo()) {
                    baseFrameSize = editDialogFragment.getResources().getDimensionPixelSize(2131165414);
                    // Any orientation other than portrait (1) gives square frames of the base
                    // size; portrait uses the second dimension and a 1.5 ratio.
                    if (editDialogFragment.getActivity().getRequestedOrientation() != 1) {
                        imageAspectRatio = 1.0f;
                        frameWidth = baseFrameSize;
                    } else {
                        frameWidth = editDialogFragment.getResources().getDimensionPixelSize(2131165415);
                        imageAspectRatio = 1.5f;
                    }
                    // Enough frames to cover the whole wave view
                    int waveViewWidth = editDialogFragment.trackView.getWidth();
                    // Rounds the division up, for example a width of 1000 and frames of 120 give 8
                    // remainder 40, so 9 frames.
                    frameCount = waveViewWidth / frameWidth;
                    if (waveViewWidth % frameWidth != 0) {
                        frameCount++;
                    }
                }
                // Thumbnails are built on the primary executor, off the thread that ran this
                // branch.
                final ExecutorService executor = AppHelper.getPrimaryExecutor();
                Runnable thumbnailTask = new ThumbnailTask(mediaItem, editDialogFragment, frameWidth, baseFrameSize, frameCount, imageAspectRatio);
                // The cast requires the primary executor to be a ThreadPoolExecutor, or this line
                // throws ClassCastException.
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
                threadPoolExecutor.execute(thumbnailTask);
                return;
            }
            default: {
                PopupMenuInfo menuInfo = (PopupMenuInfo) this.payload;
                // When menu info is present, its menu is closed with closeImmediately set, and the
                // flag is cleared right after so later closes behave normally.
                if (menuInfo != null) {
                    PopupHoverCallback hoverCallback = (PopupHoverCallback) this.owner;
                    ((CascadingPopup) hoverCallback.popup).closeImmediately = true;
                    menuInfo.menu.close(false);
                    ((CascadingPopup) hoverCallback.popup).closeImmediately = false;
                }

                MenuItemEntry item = (MenuItemEntry) this.extra;
                // Opens the item's action through performItemAction with flag 4 only when the item
                // is enabled and has a submenu; otherwise the branch only closes the old menu.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuModel) this.label).performItemAction(item, null, 4);
                }
                return;
            }
        }
    }
}

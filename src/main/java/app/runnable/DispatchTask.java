/*
 * Bundles many small, unrelated jobs into one Runnable. The integer kind picks the job in run(),
 * and up to three Object slots carry its arguments, which each case casts back to the types it
 * expects without checking. Some cases do file work such as listing folders, saving thumbnails or
 * searching names, then hand the result to the UI thread through runOnUiThread or a Handler.
 * Others forward to ad, measurement, WorkManager, fragment or request objects. Callers must pair
 * each kind with slot contents of the right types, or run() fails with ClassCastException. Several
 * kinds block the running thread with sleeps or future gets.
 */
package app.runnable;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.ads.mediation.inmobi.ClickInterceptorRelativeLayout;
import com.google.ads.mediation.inmobi.InMobiUnifiedNativeAdMapper;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.client.zzbx;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.internal.ads.F2_2;
import com.google.android.gms.internal.ads.M8;
import com.google.android.gms.internal.ads.zzapu;
import com.google.android.gms.internal.ads.zzaqa;
import com.google.android.gms.internal.ads.zzaqd;
import com.google.android.gms.internal.ads.zzazj;
import com.google.android.gms.internal.ads.zzazq;
import com.google.android.gms.internal.ads.zzazt;
import com.google.android.gms.internal.ads.zzbij;
import com.google.android.gms.internal.ads.zzcba;
import com.google.android.gms.internal.ads.zzcbk;
import com.google.android.gms.internal.measurement.zzaa;
import com.google.android.gms.internal.measurement.zzab;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.internal.measurement.zzgo;
import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzgl;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzjw;
import com.google.android.gms.measurement.internal.zzjy;
import com.google.android.gms.measurement.internal.zzlw;
import com.google.android.gms.measurement.internal.zzmg;
import com.google.android.gms.measurement.internal.zzny;
import com.google.android.gms.measurement.internal.zzpv;
import com.google.android.gms.measurement.internal.zzqa;
import com.google.android.gms.measurement.internal.zzqb;
import com.google.android.gms.measurement.internal.zzqf;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.TaskCompletionSource;
import scrolling.AppBarLayout;

import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;

import app.dispatch.Dispatcher;
import brivelin.app.media.AppUtils;
import app.proxy.FileTreeWalker;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.DialogButtonListener;
import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileTransferTask;
import app.dialog.listeners.ActionClickListener2;
import app.dialog.listeners.BillingSetupListener;
import adloading.AdLoadOptions;
import adloading.AdLoader;
import app.ads.AdShowRequest;
import app.options.AdShowOptions;
import app.media2.ProgressNotifier;
import tasks.DeferredAction;
import callbacks.Callable2;
import callbacks.CallbackHolder;
import workcore.WorkerResult;
import workcore.Logger2;
import scrolling.ScrollBehaviorHelper;
import future.ListenableFutureHolder;
import workrunner.WorkManagerCore;
import workrunner.WorkerHolder;
import workrunner.WorkerWrapper;
import workextras.RuntimeExtras;
import animation.ViewAnimator;
import animation.AnimationListener;
import packages.ComponentToggler;
import throttle.RequestLimiter;
import crashreport.PendingRequest;
import foreground.TrackedWorkSet;
import androidx.work.impl.model.WorkSpec;
import storage.BitmapSaver;
import androidx.appcompat.app.AlertDialog;
import dialogs.AlertDialogBuilder;
import dialogs.ViewFilesClickListener;
import androidx.appcompat.view.ActionMode;
import text.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * Runs one of several small tasks; {@link #kind} selects which one and the three
 * object slots carry its arguments.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run(): 0 through 27 each have their own case, and any other value
     * falls to the default folder-search case. It is final, so a task keeps its kind for its whole
     * life.
     */
    public final int kind;
    /**
     * The slots are public and mutable, and their meaning depends on kind. A task that reposts
     * itself, as kind 8 does, relies on them staying unchanged between runs.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Stores the three objects in the order given: primary, then secondary, then tertiary.
     */
    public DispatchTask(int kind, Object primary, Object secondary, Object tertiary, boolean marker) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Takes the tertiary slot first. For example, new DispatchTask(k, a, b, c) stores a as
     * tertiary, b as primary and c as secondary, so callers must follow this order rather than the
     * other constructor's.
     */
    public DispatchTask(int kind, Object tertiary, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Fixes kind 12. run() applies params to view through ViewAnimator and then starts the
     * animator.
     */
    public DispatchTask(View view, AnimationListener listener, AnimationParams params, ValueAnimator animator) {
        this.kind = 12;
        this.primary = view;
        this.secondary = params;
        this.tertiary = animator;
    }

    /**
     * All three slots stay null here. Since every case reads at least one slot, they must be
     * assigned through the public fields before run().
     */
    public DispatchTask(int kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind 19. The WebView goes to secondary and the container to tertiary, while primary
     * becomes a zzazq built from this task, the page state, the WebView and the flag;
     * evaluatePageText passes that zzazq as the JavaScript result callback.
     */
    public DispatchTask(zzazt container, zzazj pageState, WebView webView, boolean trackContext) {
        this.kind = 19;
        this.secondary = webView;
        this.tertiary = container;
        this.primary = new zzazq(this, pageState, webView, trackContext);
    }

    /**
     * Kind 18. After zzw, the request gets b with response.a when the response's c field is null,
     * and zzn with that c otherwise. The d flag then chooses between zzm("intermediate-response")
     * and c("done").
     */
    private final void deliverResponse() {
        zzapu request = (zzapu) this.primary;
        request.zzw();
        zzaqa response = (zzaqa) this.secondary;
        zzaqd error = response.c;
        if (error == null) {
            request.b(response.a);
        } else {
            request.zzn(error);
        }
        if (response.d) {
            request.zzm("intermediate-response");
        } else {
            request.c("done");
        }
        // The tertiary slot is optional: a non-null N_2 runs only after the request has been
        // handled above, and a null one is skipped.
        com.google.android.gms.internal.play_billing.N_2 completion = (com.google.android.gms.internal.play_billing.N_2) this.tertiary;
        if (completion != null) {
            completion.run();
        }
    }

    /**
     * Kind 21. Passes the two String slots to e on the zzcba's q field; nothing happens while q is
     * null.
     */
    private final void notifyListener() {
        zzcbk listener = ((zzcba) this.tertiary).q;
        if (listener != null) {
            listener.e((String) this.primary, (String) this.secondary);
        }
    }

    /**
     * Fixes kind 5, with the receiver in primary, appInfo in secondary and the client in tertiary,
     * the layout that case 5 of run() reads.
     */
    public DispatchTask(zzny client, zzr appInfo, zzcy receiver) {
        this.kind = 5;
        this.secondary = appInfo;
        this.primary = receiver;
        this.tertiary = client;
    }

    /**
     * Kind 26. primary holds the list of files the operation did not process, and secondary an
     * optional error string. The adapter is updated, the progress dialog closed and selection mode
     * ended in every case. A report dialog follows unless the operation was cancelled, a recursive
     * operation had no failures, or the target is the folder on screen.
     */
    private final void showOperationResult() {

        FileTransferTask transferTask = (FileTransferTask)this.tertiary;
        final ArrayList<File> rsList = (ArrayList<File>) this.primary;

        // Skipped when missingItems is null; otherwise those entries go through updateEntries
        // before any new ones are added.
        if(transferTask.missingItems != null) {
            FileTreeWalker.updateEntries(transferTask.adapter, transferTask.missingItems);
        }

        if(transferTask.writableItems!=null){
            // Each writable file becomes an entry marked checked, added at the position
            // FileTreeWalker gives. A single notifyItemRangeInserted then covers the whole block:
            // for example, position 1 with three files gives notifyItemRangeInserted(1, 3).
            int firstItemIndexOld = FileTreeWalker.getInsertPosition(transferTask.activity);
            int firstItemIndexNew = transferTask.writableItems.size();
            for(int newk = 0; newk<firstItemIndexNew; newk++){
                final File nf = (File) transferTask.writableItems.get(newk);
                final FileEntry fef = AppUtils.toEntry(transferTask.activity,nf);
                fef.checked = true;
                transferTask.adapter.addOrRemoveItem(fef, firstItemIndexOld);
            }
            transferTask.adapter.notifyItemRangeInserted(firstItemIndexOld, transferTask.writableItems.size());
            // When the block starts at position 0 or 1, the list is scrolled back to the top.
            if(firstItemIndexOld<2){
                // scroll to top
                transferTask.activity.recyclerView.scrollToPosition(0);
            }
        }
        // close dialog
        ((AlertDialog) transferTask.reporter.dialog).dismiss();
        // dismiss selection mode if enabled
        ActionMode actionModeHolderActivity = transferTask.adapter.callback;
        if (actionModeHolderActivity!=null)
            actionModeHolderActivity.finish();
        // refresh folder view list
        ProgressNotifier.refresh(transferTask.adapter);

        // The cleanup above has already run; a cancelled operation only skips the report.
        if (transferTask.result.cancelled) {
            return;
        }
        // A recursive operation with no failed files ends here without a dialog. Other fully
        // successful operations still get the success report below.
        if(transferTask.recursive && rsList.isEmpty()){
            return;
        }
        // No report when the target folder is the folder currently shown.
        if(transferTask.targetDir!=null && transferTask.targetDir.getAbsolutePath().equals(transferTask.activity.getCurrentPath())){
            return;
        }
        // recursive takes precedence over moveMode, and moveMode over overwrite. If none of them
        // is set, the action word stays empty.
        String operationType = "";
        if(transferTask.recursive){
            operationType = "deleted";
        }
        else if(transferTask.moveMode){
            operationType = "moved";
        }else if(transferTask.overwrite){
            operationType = "copied";
        }

        // show operation state report
        FileqwertFolderActivityQw activityqf = transferTask.activity;
        File targetFolder = transferTask.targetDir;
        String actionType = operationType;
        LayoutInflater lif = LayoutInflater.from(activityqf);
        View viewLayout = lif.inflate(R.layout.dialog_operation_report, null);

        TextView dialogTitle = viewLayout.findViewById(R.id.dialog_report_title);
        TextView dialogMessage = viewLayout.findViewById(R.id.dialog_report_message);
        Button vbRetry = viewLayout.findViewById(R.id.view_retry);
        TextView dvErr = viewLayout.findViewById(R.id.error_details);
        Button vbFiles = viewLayout.findViewById(R.id.error_details_files);

        // only if target folder not null
        if(targetFolder==null) {
            vbRetry.setVisibility(View.GONE);
            dvErr.setVisibility(View.GONE);
        }
        // The known error strings are matched ignoring case. "Target Folder Not Found" hides
        // retry, details and the file button. "Insufficient Storage" hides details and the file
        // button but leaves retry as decided above.
        String s = (String)this.secondary;
        if(s!=null) {
            if (s.equalsIgnoreCase("Target Folder Not Found")) {
                vbRetry.setVisibility(View.GONE);
                dvErr.setVisibility(View.GONE);
                vbFiles.setVisibility(View.GONE);
            }
            else if (s.equalsIgnoreCase("Insufficient Storage")) {
                dvErr.setVisibility(View.GONE);
                vbFiles.setVisibility(View.GONE);
            }
        }
        // With no failed files there is nothing to list, so the details and the file button are
        // hidden whatever the error string says.
        if(rsList.isEmpty()) {
            dvErr.setVisibility(View.GONE);
            vbFiles.setVisibility(View.GONE);
        }
        // The dialog cannot be cancelled by back or outside touches, so the dismiss button is the
        // way out.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activityqf)
                .setView(viewLayout);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("dismiss", new DialogButtonListener(2));

        AlertDialog dialogReport = alertDialogBuilder.create();

        // select files for error report
        if(vbFiles.getVisibility() != View.GONE) {
            vbFiles.setOnClickListener(new ViewFilesClickListener(dialogReport, activityqf, rsList, actionType));
            vbFiles.setText("View files not "+actionType);
        }
        if(vbRetry.getVisibility() != View.GONE) {
            vbRetry.setOnClickListener(new ActionClickListener2(dialogReport, targetFolder, activityqf));
        }

        // set title
        dialogTitle.setText(rsList.isEmpty() ? "✓ SUCCESS" : "SOME ERROR OCCURED");

        // set message
        String txtMsgSplTxtpart = rsList.isEmpty()?"Files successfully ":"Some files not ";
        // The message is built from a prefix chosen by whether any file failed, the action word
        // and a period. A non-null error string is appended after a blank line.
        String reportMessage = Strings.concat(txtMsgSplTxtpart,actionType,".");
        if(s!=null)
            reportMessage += "\n\nERROR : "+s+".";

        dialogMessage.setText(reportMessage);
        dialogReport.show();
    }

    /**
     * Kind 27. Builds the text for the entry in tertiary from the String in secondary, then posts
     * a DeferredAction of kind 24 carrying that text to the UI thread. The post is skipped when
     * the activity is already gone.
     */
    private final void updateItemName() {

        FileListAdapter fyzl = (FileListAdapter)this.primary;
        String newItemName = AppUtils.buildFileInfo(fyzl.activity, (String)this.secondary, ((FileEntry)this.tertiary).file, ((FileEntry)this.tertiary).size);

        if (AppHelper.isActivityGone(fyzl.activity)) {
            return;
        }
        fyzl.activity.runOnUiThread(new DeferredAction(this, newItemName, 24, false));
    }

    /**
     * Kind 24. Lists the folder named in secondary and restores its remembered selection. It then
     * posts the list, the selected index (-1 for none) and the path read at the start to the UI
     * thread through F2_2.
     */
    private final void loadFolderFiles() {
        ArrayList<FileEntry> fefList;
        FileListAdapter fyzl = (FileListAdapter) this.primary;
        // Read before listing begins, so the value passed on is the path that was current at that
        // moment, even if navigation happens during the listing.
        String folPath = fyzl.activity.getCurrentPath();
        int newFileTreeLevel = fyzl.activity.currentSortMode;

        String curentDirPath = (String) this.secondary;
        // The storage root is compared ignoring case. It is listed through listRoot with level -1;
        // any other path goes through loadFolder with the activity's currentSortMode.
        if (curentDirPath.equalsIgnoreCase(FileqwertFolderActivityQw.storageRoot)) {
            // LOAD ROOT FOLDER
            FileqwertFolderActivityQw fyz = fyzl.activity;
            fefList = AppUtils.loadItems(fyz, AppUtils.listRoot(fyz), -1);
        } else {
            // LOAD FILE CHILD LIST
            fefList = AppUtils.loadFolder(fyzl.activity, curentDirPath, newFileTreeLevel);
        }

        // restore the last selected item of this folder, if any
        int lastItemSelectedIndex = -1;
        // A saved selection has the form path<|ph|>index. The separator is passed through
        // Pattern.quote so its pipes are not read as regex alternation. For example,
        // "a/b.txt<|ph|>3" selects item 3 only if that item's path equals a/b.txt ignoring case.
        String fsc = (String) fyzl.placeholderByFolder.get(curentDirPath);
        if (fsc != null) {
            final String[] arnam = fsc.split(Pattern.quote("<|ph|>"));
            final String itemNamCrw = arnam[0];
            final int itemIndCrw = Integer.parseInt(arnam[1]);

            // The saved index is used only while it is within the new list and the entry there
            // still has the saved path, so a folder whose contents changed since saving fails this
            // check.
            if (itemIndCrw < fefList.size() && (fefList.get(itemIndCrw)).file.getPath().equalsIgnoreCase(itemNamCrw)) {
                fefList.get(itemIndCrw).selected = true;
                lastItemSelectedIndex = itemIndCrw;
            }

            // remove saved key
            if (lastItemSelectedIndex == -1) {
                fyzl.placeholderByFolder.remove(curentDirPath);
            }
        }
        // hand the result to the UI thread
        if (AppHelper.isActivityGone(fyzl.activity)) {
            return;
        }
        fyzl.activity.runOnUiThread(new F2_2(this, fefList, lastItemSelectedIndex, folPath, 1));
    }

    /**
     * Kind 25. Writes the bitmap in secondary to the entry's thumbnailPath using the context in
     * primary.
     */
    private final void saveThumbnail() {
        String thumbPathMf = ((FileEntry) this.tertiary).thumbnailPath;
        BitmapSaver.save((Context) this.primary, (Bitmap) this.secondary, thumbPathMf);
    }

    /**
     * Kind 14. Sends the pending request, resets the limiter's counter to 0, then blocks this
     * thread. The delay is 60000 / ratePerMinute milliseconds times base to the power of
     * backoffExponent(), capped at 3600000 ms (one hour). Example: ratePerMinute 10, base 2 and
     * exponent 3 give 6000 × 8 = 48000 ms.
     */
    private final void sleepBackoff() {
        RequestLimiter requestLimiter = (RequestLimiter) this.tertiary;
        PendingRequest pendingRequest = (PendingRequest) this.primary;
        requestLimiter.send(pendingRequest, (TaskCompletionSource) this.secondary);

        ((AtomicInteger) requestLimiter.counterHolder.value).set(0);
        double d5 = 60000.0 / requestLimiter.ratePerMinute;
        double pow = Math.pow(requestLimiter.base, requestLimiter.backoffExponent());
        double delay = Math.min(3.6E06, pow * d5);
        String.format(Locale.US, "%.2f", delay / 1000.0d);

        String str = pendingRequest.id;
        Log.isLoggable("FirebaseCrashlytics", 3);
        // An interrupt ends the wait early, and the task returns normally.
        try {
            Thread.sleep((long) delay);
        } catch (InterruptedException unused) {
        }
    }

    /**
     * Kind 15. Looks up the spec for the id in secondary. Only a spec that exists and is trackable
     * is recorded in the set, after which the full tracked list is handed to
     * constraintTracker.replace.
     */
    private final void trackWorkSpec() {
        WorkDatabase workDatabase = (WorkDatabase) this.primary;
        WorkSpec spec = workDatabase.n().getWorkSpec((String) this.secondary);
        if (spec != null && spec.isTrackable()) {
            // The map entry, the list entry and the tracker update happen together under the set's
            // lock. Code holding the same lock therefore never sees the spec added to one
            // collection but not yet passed to the tracker.
            synchronized (((TrackedWorkSet) this.tertiary).lock) {
                ((TrackedWorkSet) this.tertiary).specsById.put((String) this.secondary, spec);
                ((TrackedWorkSet) this.tertiary).trackedSpecs.add(spec);
                TrackedWorkSet trackedWorkSet = (TrackedWorkSet) this.tertiary;
                trackedWorkSet.constraintTracker.replace(trackedWorkSet.trackedSpecs);
            }
        }
    }

    /**
     * Kind 19. Only runs when JavaScript is enabled on the WebView. The script returns an object
     * whose text field is the body's innerText, delivered to the zzazq callback; if
     * evaluateJavascript throws, the callback gets an empty string instead. With JavaScript
     * disabled the callback is not called at all.
     */
    private final void evaluatePageText() {
        zzazq callback = (zzazq) this.primary;
        WebView webView = (WebView) this.secondary;
        if (webView.getSettings().getJavaScriptEnabled()) {
            try {
                webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", callback);
            } catch (Throwable unused) {
                callback.onReceiveValue("");
            }
        }
    }

    /**
     * Kind 23. Passes the request and options to the loader's show.
     */
    private final void dispatchShow() {
        AdLoader adLoader = (AdLoader) this.primary;
        AdShowRequest request = (AdShowRequest) this.secondary;
        AdShowOptions options = (AdShowOptions) this.tertiary;
        adLoader.show(request, options);
    }

    /**
     * Kind 22. Passes the Dispatcher and load options to the loader's load.
     */
    private final void dispatchLoad() {
        AdLoader adLoader = (AdLoader) this.primary;
        Dispatcher wrapper = (Dispatcher) this.secondary;
        AdLoadOptions options = (AdLoadOptions) this.tertiary;
        adLoader.load(wrapper, options);
    }

    /**
     * Each case casts the slots it needs and ends in a return, so no case falls through into the
     * next.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 9 uses this. It stays true when that case's future throws or is interrupted.
        boolean futureResult = true;
        switch (this.kind) {
            case 0: {
                zzjp service = (zzjp) this.tertiary;
                // j is called on the zzpv before either branch. The property's c.q() then chooses
                // between P (null) and U (non-null), both with the zzr in secondary.
                service.a.j();
                zzai conditionalProperty = (zzai) this.primary;
                zzpv manager = service.a;
                if (conditionalProperty.c.q() == null) {
                    manager.P(conditionalProperty, (zzr) this.secondary);
                    return;
                }
                manager.U(conditionalProperty, (zzr) this.secondary);
                return;
            }
            case 1: {
                zzjp service = (zzjp) this.tertiary;
                service.getClass();
                zzbh event = (zzbh) this.primary;
                zzpv manager = service.a;
                // A _cmp event whose non-empty params have _cis equal to "referrer broadcast" or
                // "referrer API" is replaced by a _cmpx event. The replacement keeps the same
                // params and c and d fields and is used for all handling below.
                if ("_cmp".equals(event.a)) {
                    zzbf params = event.b;
                    if (params != null && params.a.size() != 0) {
                        String source = params.a.getString("_cis");
                        if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                            manager.c().l.b(event.toString(), "Event has been filtered ");
                            event = new zzbh("_cmpx", params, event.c, event.d);
                        }
                    }
                }
                String eventName = event.a;
                zzr appInfo = (zzr) this.secondary;
                String appId = appInfo.a;
                // When the n1 flag reads false, an event with an empty app id, or whose config is
                // missing or has v() equal to 0, goes straight to u2 without consulting the
                // engine. When n1 is true this check is skipped.
                if (!((Boolean) zzgi.n1.a(null)).booleanValue()) {
                    zzpv.L(manager.a);
                    if (TextUtils.isEmpty(appId)) {
                        service.u2(event, appInfo);
                        return;
                    }
                    zzgo config = (zzgo) manager.a.h.get(appId);
                    if (config == null || config.v() == 0) {
                        service.u2(event, appInfo);
                        return;
                    }
                    manager.c().n.b(appId, "EES config found for");
                }
                zzpv.L(manager.a);
                // An empty app id skips the engine lookup, which leads to the "not loaded" path
                // below.
                zzc engine = TextUtils.isEmpty(appId) ? null : (zzc) manager.a.j.g(appId);
                if (engine != null) {
                    try {
                        zzab eventState = engine.c;
                        zzpv.L(manager.g);
                        HashMap paramMap = zzqa.j0(event.b.q(), true);
                        String mappedName = zzmg.a(eventName, zzjy.c, zzjy.a);
                        String evalName = mappedName == null ? eventName : mappedName;
                        zzaa evalEvent = new zzaa(evalName, event.d, paramMap);
                        // If b accepts the evaluated event, u2 gets the original event when
                        // eventState's b equals its a, and otherwise the event rebuilt from b.
                        // Each event in eventState.c is then passed to u2 too, and the case
                        // returns.
                        if (engine.b(evalEvent)) {
                            if (eventState.b.equals(eventState.a)) {
                                service.u2(event, appInfo);
                            } else {
                                manager.c().n.b(eventName, "EES edited event");
                                zzpv.L(manager.g);
                                service.u2(zzqa.b0(eventState.b), appInfo);
                            }
                            if (!eventState.c.isEmpty()) {
                                Iterator it = eventState.c.iterator();
                                while (it.hasNext()) {
                                    zzaa createdEvent = (zzaa) it.next();
                                    manager.c().n.b(createdEvent.a, "EES logging created event");
                                    zzpv.L(manager.g);
                                    service.u2(zzqa.b0(createdEvent), appInfo);
                                }
                                return;
                            }
                            return;
                        }
                    } catch (zzd unused) {
                        // A zzd during evaluation is logged with appInfo.b and the event name. The
                        // event then falls through to be passed on unchanged, the same path as
                        // when b rejects it.
                        manager.c().f.c(appInfo.b, eventName, "EES error. appId, eventName");
                    }
                    manager.c().n.b(eventName, "EES was not applied to event");
                    service.u2(event, appInfo);
                    return;
                }
                // No engine for this app id, so the event is passed on unchanged.
                manager.c().n.b(appInfo.a, "EES not loaded for");
                service.u2(event, appInfo);
                return;
            }
            case 2: {
                zzjp service = (zzjp) this.tertiary;
                service.a.j();
                // j is called first, then r with the event in primary and the String in secondary.
                service.a.r((zzbh) this.primary, (String) this.secondary);
                return;
            }
            case 3: {
                zzjp service = (zzjp) this.tertiary;
                service.a.j();
                zzqb userAttribute = (zzqb) this.primary;
                zzpv manager = service.a;
                // A user attribute whose q() is null goes to Q with only its b field. Otherwise W
                // receives the whole attribute; both also get the zzr in secondary.
                if (userAttribute.q() == null) {
                    manager.Q(userAttribute.b, (zzr) this.secondary);
                    return;
                }
                manager.W(userAttribute, (zzr) this.secondary);
                return;
            }
            case 4: {
                AtomicReference atomicReference = (AtomicReference) this.primary;
                // Runs under the AtomicReference's monitor and calls notify in finally, so a
                // thread waiting on that reference is woken after every outcome. With consent, the
                // i0 result is stored in the reference, and a non-null id is also copied to
                // store.g and instanceIdPref before T is called.
                synchronized (atomicReference) {
                    try {
                        zzny client = (zzny) this.tertiary;
                        zzio host = (zzio) client.a;
                        ConsentStore consentStore = host.h;
                        zzio.i(consentStore);
                        if (consentStore.getConsentSettings().k(zzjw.ANALYTICS_STORAGE)) {
                            zzgl remote = client.d;
                            // With no remote, the reference keeps whatever value it had, and only
                            // an error is logged.
                            if (remote == null) {
                                zzhe logger = host.i;
                                zzio.k(logger);
                                logger.f.a("Failed to get app instance id");
                                return;
                            }
                            zzr appInfo = (zzr) this.secondary;
                            atomicReference.set(remote.i0(appInfo));
                            String instanceId = (String) atomicReference.get();
                            if (instanceId != null) {
                                zzlw store = ((zzio) client.a).p;
                                zzio.j(store);
                                store.g.set(instanceId);
                                ConsentStore consentStore2 = host.h;
                                zzio.i(consentStore2);
                                consentStore2.instanceIdPref.set(instanceId);
                            }
                            client.T();
                            return;
                        }
                        // Consent denied: store.g, instanceIdPref and the reference are all set to
                        // null, so a woken waiter reads null.
                        zzhe logger2 = host.i;
                        zzio.k(logger2);
                        logger2.k.a("Analytics storage consent denied; will not get app instance id");
                        zzlw store2 = ((zzio) client.a).p;
                        zzio.j(store2);
                        store2.g.set(null);
                        ConsentStore consentStore3 = host.h;
                        zzio.i(consentStore3);
                        consentStore3.instanceIdPref.set(null);
                        atomicReference.set(null);
                        return;
                    } catch (RemoteException e) {
                        // A RemoteException from i0 leaves the reference unchanged; only the error
                        // is logged before notify runs.
                        zzhe logger3 = ((zzio) ((zzny) this.tertiary).a).i;
                        zzio.k(logger3);
                        logger3.f.b(e, "Failed to get app instance id");
                        return;
                    } finally {
                        atomicReference.notify();
                    }
                }
            }
            // Kind 5 does the same lookup as kind 4 but without a shared reference. The result
            // goes to the receiver through the sink's e0 in finally, so the receiver is called on
            // every path. The value is null when consent is denied, no remote exists, i0 returns
            // null or a RemoteException is thrown.
            case 5: {
                zzcy receiver = (zzcy) this.primary;
                zzr appInfo = (zzr) this.secondary;
                zzny client = (zzny) this.tertiary;
                zzio host = (zzio) client.a;
                String instanceId = null;
                try {
                    ConsentStore consentStore = host.h;
                    zzio.i(consentStore);
                    if (consentStore.getConsentSettings().k(zzjw.ANALYTICS_STORAGE)) {
                        zzgl remote = client.d;
                        if (remote != null) {
                            instanceId = remote.i0(appInfo);
                            if (instanceId != null) {
                                zzlw store3 = host.p;
                                zzio.j(store3);
                                store3.g.set(instanceId);
                                zzio.i(consentStore);
                                consentStore.instanceIdPref.set(instanceId);
                            }
                            client.T();
                        } else {
                            zzhe logger = host.i;
                            zzio.k(logger);
                            logger.f.a("Failed to get app instance id");
                        }
                    } else {
                        zzhe logger = host.i;
                        zzio.k(logger);
                        logger.k.a("Analytics storage consent denied; will not get app instance id");
                        zzlw store4 = host.p;
                        zzio.j(store4);
                        store4.g.set(null);
                        zzio.i(consentStore);
                        consentStore.instanceIdPref.set(null);
                    }
                } catch (RemoteException e2) {
                    zzhe logger = host.i;
                    zzio.k(logger);
                    logger.f.b(e2, "Failed to get app instance id");
                } finally {
                    zzqf sink = host.l;
                    zzio.i(sink);
                    sink.e0(instanceId, receiver);
                }
                return;
            }
            case 6: {
                InMobiUnifiedNativeAdMapper inMobiUnifiedNativeAdMapper = (InMobiUnifiedNativeAdMapper) this.tertiary;
                ClickInterceptorRelativeLayout container = (ClickInterceptorRelativeLayout) this.secondary;
                // The view is requested at the container's current width. Before the container has
                // been laid out, getWidth returns 0.
                View primaryAdContainer = inMobiUnifiedNativeAdMapper.s.getPrimaryViewOfWidth((Context) this.primary, null, container, Integer.valueOf(container.getWidth()));
                if (primaryAdContainer != null) {
                    container.addView(primaryAdContainer);
                    // The ratio is set only for a positive layout height. This avoids dividing by
                    // zero and skips MATCH_PARENT (-1) and WRAP_CONTENT (-2). Example: 320 by 50
                    // gives 6.4, since width is cast to float first.
                    if (primaryAdContainer.getLayoutParams().height > 0) {
                        inMobiUnifiedNativeAdMapper.setMediaContentAspectRatio((float) primaryAdContainer.getLayoutParams().width / primaryAdContainer.getLayoutParams().height);
                        return;
                    }
                    return;
                }
                return;
            }
            case 7: {
                Object obj;
                // Any Exception from call() becomes a null result. Either way, the result is
                // posted to the Handler's thread as a DeferredAction of kind 15 with the
                // CallbackHolder from secondary.
                try {
                    obj = ((Callable2) this.primary).call();
                } catch (Exception unused) {
                    obj = null;
                }
                ((Handler) this.tertiary).post(new DeferredAction(15, (CallbackHolder) this.secondary, obj));
                return;
            }
            case 8: {
                // A per-frame loop. While the scroller reports it is still moving, the header
                // offset follows getCurrY and this same task reposts itself with postOnAnimation.
                // Once computeScrollOffset returns false, C runs on the behavior, and if the
                // layout's k flag is set, e is called with the value of f applied to z of the
                // parent.
                View headerView = (View) this.secondary;
                if (headerView != null) {
                    final ScrollBehaviorHelper logic = (ScrollBehaviorHelper) this.tertiary;
                    OverScroller overScroller = logic.scroller;
                    if (overScroller != null) {
                        if (overScroller.computeScrollOffset()) {
                            logic.setHeaderOffset((CoordinatorLayout) this.primary, headerView, logic.scroller.getCurrY());
                            headerView.postOnAnimation(this);
                            return;
                        }
                        AppBarLayout appBarLayout = (AppBarLayout) headerView;
                        ((AppBarLayout.BaseBehavior) logic).C((CoordinatorLayout) this.primary, appBarLayout);
                        if (appBarLayout.k) {
                            appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.z((CoordinatorLayout) this.primary)));
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 9:
                // Blocks until the future completes. Whatever happens, onExecuted receives the id
                // in secondary and futureResult, which stays true if get throws.
                try {
                    futureResult = (Boolean) ((ListenableFutureHolder) this.tertiary).get();
                } catch (InterruptedException | ExecutionException unused) {
                }
                ((WorkerHolder) this.primary).onExecuted((String) this.secondary, futureResult);
                return;
            case 10: {
                ListenableFutureHolder resultFuture = (ListenableFutureHolder) this.secondary;
                WorkerWrapper workerWrapper = (WorkerWrapper) this.tertiary;
                // Waits for the future in primary first. Only if that wait completes without
                // throwing is startWork called, with its future kept in innerFuture and set as the
                // source of resultFuture. Any Throwable from the wait or from startWork becomes
                // resultFuture's exception.
                try {
                    ((ListenableFutureHolder) this.primary).get();
                    Logger2 logger = Logger2.get();
                    String tag = WorkerWrapper.TAG;
                    String workerClassName = workerWrapper.workSpec.workerClassName;
                    logger.debug();
                    resultFuture.setFuture(workerWrapper.innerFuture = workerWrapper.worker.startWork());
                    return;
                } catch (Throwable th) {
                    resultFuture.setException(th);
                    return;
                }
            }
            case 11: {
                String workDescription = (String) this.secondary;
                WorkerWrapper workerWrapper2 = (WorkerWrapper) this.tertiary;
                // A null result is logged as an error and not stored. A cancellation is logged at
                // info level, and interruption or execution failure at error level. onWorkFinished
                // runs in finally on every path, including success and the null-result return.
                try {
                    WorkerResult workerResult = (WorkerResult) ((ListenableFutureHolder) this.primary).get();
                    if (workerResult == null) {
                        Logger2.get().error(WorkerWrapper.TAG, workerWrapper2.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        return;
                    }
                    Logger2 logger = Logger2.get();
                    String tag = WorkerWrapper.TAG;
                    String.format("%s returned a %s result.", workerWrapper2.workSpec.workerClassName, workerResult);
                    logger.debug();
                    workerWrapper2.result = workerResult;
                    return;
                } catch (CancellationException e5) {
                    Logger2.get().info(WorkerWrapper.TAG, workDescription + " was cancelled", e5);
                    return;
                } catch (InterruptedException | ExecutionException e4) {
                    Logger2.get().error(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", e4);
                } finally {
                    workerWrapper2.onWorkFinished();
                }
                return;
            }
            case 12: {
                View view = (View) this.primary;
                AnimationParams animationParams = (AnimationParams) this.secondary;
                // The params are applied to the view before the animator starts.
                ViewAnimator.apply(view, animationParams);
                ((ValueAnimator) this.tertiary).start();
                return;
            }
            case 13: {
                Context context = (Context) this.secondary;
                Intent intent = (Intent) this.primary;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.tertiary;
                // Each of the four proxy components is switched to match its intent extra, with a
                // missing extra read as false. pendingResult.finish runs in finally, so the
                // broadcast is completed even if a toggle throws.
                try {
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    Logger2 logger = Logger2.get();
                    int receiverTag = ConstraintProxyUpdateReceiver.a;
                    logger.debug();
                    ComponentToggler.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, booleanExtra);
                    ComponentToggler.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy.class, booleanExtra2);
                    ComponentToggler.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy.class, booleanExtra3);
                    ComponentToggler.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy.class, booleanExtra4);
                    return;
                } finally {
                    pendingResult.finish();
                }
            }
            case 14:
                sleepBackoff();
                return;
            case 15:
                trackWorkSpec();
                return;
            case 16:
                ((WorkManagerCore) this.primary).processor.startWork((String) this.secondary, (RuntimeExtras) this.tertiary);
                return;
            case 17: {
                ArrayList arrayList = (ArrayList) this.primary;
                androidx.fragment.app.Q_2 operation = (androidx.fragment.app.Q_2) this.secondary;
                // The operation is handled only while it is still in the list, and it is removed
                // before S_2.a runs. Running the same task twice therefore acts only once.
                if (arrayList.contains(operation)) {
                    arrayList.remove(operation);
                    ((androidx.fragment.app.i) this.tertiary).getClass();
                    androidx.fragment.app.S_2.a(operation.c.H, operation.a);
                    return;
                }
                return;
            }
            case 18:
                deliverResponse();
                return;
            case 19:
                evaluatePageText();
                return;
            case 20: {
                zzbx binding = (zzbx) this.secondary;
                AdManagerAdView adView = (AdManagerAdView) this.primary;
                // When zzb accepts the binding, onAdManagerAdViewLoaded is called with the view on
                // the object in the zzbij's a field. Otherwise only "Could not bind." is passed to
                // zzj.
                if (adView.zzb(binding)) {
                    ((zzbij) this.tertiary).a.onAdManagerAdViewLoaded(adView);
                } else {
                    zzo.zzj("Could not bind.");
                }
                return;
            }
            case 21:
                notifyListener();
                return;
            case 22:
                dispatchLoad();
                return;
            case 23:
                dispatchShow();
                return;
            case 24:
                loadFolderFiles();
                return;
            case 25:
                saveThumbnail();
                return;
            case 26:
                showOperationResult();
                return;
            case 27:
                updateItemName();
                return;
            default: {
                // Any kind outside 0 to 27 runs a debounced name search. It waits 800 ms and
                // searches only if secondary still equals queryText, so a query changed during the
                // wait makes this run do nothing.
                FileqwertFolderActivitySearchQw qw = (FileqwertFolderActivitySearchQw) this.primary;
                try {
                    Thread.sleep(800L);
                } catch (InterruptedException unused) {
                    // An interrupt clears queryText, which fails the equality check below and
                    // drops this search.
                    qw.queryText = null;
                }
                if (((String) this.secondary).equals(qw.queryText)) {
                    ArrayList<File> rsList = new ArrayList<>();
                    // When dbToken is not -1, candidates come from the BillingSetupListener's
                    // activity field cast to a list; otherwise they come from pathList. Either
                    // source is copied into a new ArrayList before the loop reads it.
                    ArrayList<File> dirList = qw.dbToken != -1.0 ? new ArrayList<>((ArrayList) ((BillingSetupListener)this.tertiary).activity) : new ArrayList<>(qw.pathList);
                    for (File itemFile : dirList) {
                        // A file matches when it exists, is readable and its name, lower-cased
                        // with the default locale, contains the query in secondary as given.
                        if (itemFile.exists() && itemFile.canRead() && ((itemFile.getName().toLowerCase()).contains((String) this.secondary))) {
                            rsList.add(itemFile);
                            // Collection stops after the 100th match.
                            if(rsList.size()>=100){
                                break;
                            }
                        }
                    }
                    // The matches become entries and go to the UI thread through M8 with the value
                    // 20, unless the activity is already gone.
                    ArrayList fefList = AppUtils.loadItems(qw, rsList, -1);
                    if (AppHelper.isActivityGone(qw)) {
                        return;
                    }
                    qw.runOnUiThread(new M8(this, fefList, 20, false));
                    return;
                }
                return;
            }
        }
    }
}

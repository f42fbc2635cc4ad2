/*
 * Bundles many unrelated callback roles into one class: each instance carries an int kind chosen
 * at construction and an untyped target that every method casts to the type its role needs. The
 * roles cover dialog and fragment result delivery, billing results, a file-list action mode,
 * toolbar and bottom-navigation menus, bridging Play services Tasks to coroutines, a
 * crash-settings cache reader, ID3 tag peeking, WebView message adaptation and a small embedded
 * HTTP server. Among the callbacks, only onActivityResult, onMenuModeChange and onMenuItemSelected
 * switch on kind; the rest assume target already has the right type, so calling a method that
 * belongs to another role fails with ClassCastException. For the server, createServer builds a
 * ServerCore and returns a kind-28 Dispatcher around it; createContext registers handlers, start
 * launches the dispatch thread and stop shuts everything down, and start requires a bound server
 * that has neither started nor finished.
 */
package app.dispatch;

import app.runnable.DispatchTask;
import app.runnable.AnimationParams;

import core.InsetsListener;
import core.ViewCompat;
import core.WindowInsetsCompat;

import download.DownloadChunk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.fragment.app.C_2;
import androidx.lifecycle.A_2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.zzff;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.measurement.internal.zzgw;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import androidx.appcompat.view.ActionMode;
import android.view.Menu;
import scrolling.AppBarLayout;
import navigation.BottomNavigationView;

import androidx.appcompat.app.AlertDialog;
import dialogs.AlertDialogBuilder;
import ui.ToolbarActionBar;
import ui.WindowCallback;

import app.dialog.listeners.FolderPickerDialog;
import app.dialog.listeners.ActionTask;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.FileEntry;
import app.dialog.listeners.DialogButtonListener;
import app.dialog.listeners.DialogShowListener3;
import app.dialog.listeners.BillingSetupListener;

import app.sort.DownloadHolder;
import brivelin.app.media.AppUtils;
import app.proxy.FileTreeWalker;

import server.DefaultProvider;
import httpserver.Connection;
import httpserver.HttpContextImpl;
import httpserver.ServerCore;
import httpserver.ServerTimerTask;

import spi.HttpServerProvider;
import spi.ProviderLoader;

import routing.RequestHandler;

import brivelin.app.media.MainActivity;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AppHelper;
import brivelin.app.lee.browser.TabUtils;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.browser.BrowserMenuHandler;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.net.InetSocketAddress;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.security.AccessController;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import media.Metadata;

import widget.WidgetCallback;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONObject;

import lists.KeyList;

import bridge.BridgeCallback;
import callbacks.TaskCallback;
import crashreport.AnalyticsEventReceiver;
import analytics.EventFilters;
import connector.AnalyticsConnector;
import connector.AnalyticsConnectorImpl;
import crashlytics.CommonUtils;
import persistence.FileStore;
import fragments.FragmentStore;
import webkit.ValueHolder;
import webmessage.WebMessage;
import webmessage.WebMessageListener;
import extractor.ExtractorInput;
import predicate.FramePredicate;
import id3.Id3Decoder;
import parsing.ParsableByteArray;
import executors.DefaultExecutor;
import store.Registry;
import app.media.PurchaseHandler;
import app.media2.ProgressNotifier;
import fileops.FileTransfer;
import customtabs.TabIntent;
import customtabs.TabIntentBuilder;
import coroutines.CancellableContinuation;
import flow.CollectorWrapper;
import flow.FlowCollector;
import flow.FlowEmitter;
import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import lang.Unit;
import result.ActivityResult;
import result.ActivityResultCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import menu.MenuCallback;
import actionmode.ActionModeCallback;
import billing.BillingResult;
import billing.PurchasesUpdatedListener;
import navigation.ItemSelectedListener;

// One class serves many callback roles; "kind" selects the role and "target" holds its state.
public class Dispatcher implements WebMessageListenerBoundaryInterface, BridgeCallback, TaskCallback, zzgw, OnSuccessListener, OnFailureListener, OnCanceledListener, AnalyticsEventReceiver, InsetsListener, OnCompleteListener, FlowEmitter, A_2, ActivityResultCallback, WidgetCallback, MenuCallback, ActionModeCallback,
        PurchasesUpdatedListener {

    /**
     * Fixed at construction. onActivityResult treats 17 as fragment intent-sender results and
     * menus treat 25 as the toolbar action bar; any other value takes the default branch. The
     * DownloadHolder constructor uses 20 and the FileStore constructor uses 13.
     */
    public final int kind;
    /**
     * Public and reassignable. Each method casts it to its own expected type, and createServer
     * replaces the null left by kind 28 after the server is built.
     */
    public Object target;

    /**
     * The caller must pair kind with a target of the type that the intended methods cast to,
     * because nothing is checked here.
     */
    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a fresh target from kind, so the kind decides which later methods can be used on this
     * instance.
     */
    public Dispatcher(int kind) {
        this.kind = kind;

        switch (kind) {
            default:
                // Every kind not listed below, including 20, 25 and 17, gets a Registry of size 20
                // here.
                target = new Registry(20);
                break;
            case 2:
                this.target = new CopyOnWriteArrayList();
                break;
            case 7:
                // A count of 1 means the first of onSuccess, onFailure or onCanceled releases any
                // waiter, and later countdowns at zero change nothing.
                this.target = new CountDownLatch(1);
                break;
            case 3:
                // Ten bytes is exactly one ID3 header, the scratch size that peekId3Data reads
                // into on each pass.
                this.target = new ParsableByteArray(10);
                break;
            case 12:
                // An insertion-ordered set that removeListener removes from. Adding the same
                // element twice keeps only one copy.
                this.target = new LinkedHashSet();
                break;
            // No target is created here; createServer fills it in only after the server is fully
            // set up.
            case 28:

                break;


        }
    }

    public Dispatcher(DownloadHolder holder) {
        this.kind = 20;
        // The cast happens now, so a holder whose value is not a zzco fails at construction rather
        // than at first use.
        this.target = (zzco) holder.value;
    }

    public Dispatcher(FileStore fileStore) {
        kind = 13;

        // Only builds the path. Whether the file exists is decided each time readSettingsCache
        // runs.
        this.target = new File((File) fileStore.filesDir, "com.crashlytics.settings.json");
    }

    /**
     * Runs only when the observed owner is non-null and the target's c0 is true, then installs the
     * fragment's O() view as the content of its g0 dialog. A View can have only one parent, so a
     * view that is already inside a container is rejected with an exception instead of being
     * moved. When g0 is null, nothing is attached.
     */
    @Override
    public void setDialogView(Object obj) {
        final androidx.lifecycle.s_2 owner = (androidx.lifecycle.s_2) obj;

        if (owner != null && ((androidx.fragment.app.m_2) target).c0) {

            final View view = ((androidx.fragment.app.m_2) target).O();

            if (view.getParent() != null) {
                throw new IllegalStateException(

                        "DialogFragment can not be attached to a container view");
            } else {

                final androidx.fragment.app.m_2 dialogFragment = (androidx.fragment.app.m_2) target;

                if (dialogFragment.g0 != null) {

                    if (androidx.fragment.app.F_2.G(3)) {
                        Objects.toString(dialogFragment.g0);

                    }
                    dialogFragment.g0.setContentView(view);
                }
            }
        }
    }

    /**
     * Delegates to setDialogView, so both entry points behave identically.
     */
    @Override
    public void o(Object value) {
        setDialogView(value);
    }

    /**
     * onSuccess, onFailure and onCanceled all count down the same latch. A kind-7 instance
     * registered for all three therefore releases a waiting thread once, however the Task ends.
     */
    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Kind 17 delivers a result to the fragment that launched an intent sender. Every other kind
     * treats target as the billing proxy activity.
     */
    @Override
    public void onActivityResult(Object obj) {
        int i = this.kind;


        switch (i) {
            case 17:
                final ActivityResult activityResult = (ActivityResult) obj;
                final androidx.fragment.app.F_2 fragmentManager = (androidx.fragment.app.F_2) this.target;
                // Removes the oldest queued launch record, so results are matched to launches in
                // first-in, first-out order. An empty queue yields null and only a warning.
                final C_2 launchInfo = (C_2) fragmentManager.C.pollFirst();

                if (launchInfo != null) {
                    String str = launchInfo.a;
                    final FragmentStore fragmentStore = fragmentManager.c;
                    // Finds the fragment by the key stored in the record. If no fragment matches,
                    // the result is logged and dropped rather than delivered.
                    final androidx.fragment.app.Fragment fragment = fragmentStore.findFragmentByWho(str);
                    if (fragment == null) {
                        Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str);
                    } else {

                        fragment.onActivityResult(launchInfo.b, activityResult.resultCode, activityResult.data);
                    }
                } else {
                    Log.w("FragmentManager", "No IntentSenders were started for " + this);
                }
                break;
            default:
                ActivityResult result = (ActivityResult) obj;

                ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;

                Intent intent = result.data;

                // The billing response code is read from the result intent, and a null intent is
                // also passed in as is.
                int responseCode = zze.c(intent, "ProxyBillingActivityV2").a;

                ResultReceiver resultReceiver = proxyBillingActivityV2.x;

                // The activity's receiver is notified before the outcome is checked, so the
                // waiting side learns the response code even on failure. The extras are null when
                // there was no intent.
                if (resultReceiver != null) {

                    resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());

                }

                int resultCode = result.resultCode;

                // Logs every outcome other than result -1 together with response 0. For example,
                // resultCode 0 with response 0 still logs.
                if (resultCode != -1 || responseCode != 0) {

                    zze.f("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
                }
                // Always reached, so the proxy activity closes whatever the outcome.
                proxyBillingActivityV2.finish();
                break;
        }
    }

    private final void handleMenu(MenuBuilder menu) {


    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {

        // The progress dialog is dismissed first, so it disappears on both the success path and
        // the error path.
        MainActivity mainActivity = (MainActivity) this.target;


        AlertDialog alertDialog2 = mainActivity.progressDialog;
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
            // Nulling the field keeps a later call from dismissing the same dialog a second time.
            mainActivity.progressDialog = null;
        }
        int i = billingResult.responseCode;

        // Success needs response code 0 and a non-null list. A 0 with a null list falls through to
        // the error dialog, which shows "Error Code: 0".
        if (i == 0 && list != null) {

            for (Purchase purchase : (List<Purchase>) list) {
                // Each returned purchase is acknowledged separately, using the activity's
                // disposable.
                PurchaseHandler.acknowledgePurchase(purchase, mainActivity.disposable);
            }

            // Both preference writes happen before the success dialog appears, so they are stored
            // even if the user dismisses it at once.
            AppHelper.prefString(mainActivity, "sp_ads_remove", "ph_ads_removed_ok");
            AppHelper.prefString(mainActivity, "ADMOB_OPEN_ADS_ADS_ID", "_remove");

            AppHelper.showSimpleDialog(mainActivity, "Purchase Successful", "Please restart the app to enjoy a seamless ads-free experiance :)");
            return;
        }

        // The error message is only the numeric code. For example, response 7 shows "Error Code:
        // 7".
        StringBuilder sb = new StringBuilder("Error Code: ");

        sb.append(i);
        AppHelper.showSimpleDialog(mainActivity, "Purchase Error", sb.toString());


    }

    /**
     * Returning true lets the action mode start. The item hidden in WhatsApp mode has the same id
     * that onActionItemClicked sends to copyOrMove with true.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(2131689475, menu);
        if (((FileListAdapter) target).activity.isWhatsAppMode) {
            menu.findItem(2131362509).setVisible(false);
        }

        return true;
    }

    /**
     * Returning false tells the framework that the menu was not changed, so it is not refreshed.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * Dispatches on the clicked item id through nested checks, with delete, info and open first
     * and the rest in the switch. It returns true for handled items, and false for unknown ids and
     * for select-all when everything is already selected.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        FileListAdapter bitMapWorkerTask = (FileListAdapter) this.target;

        if (itemId != 2131362512) {

            if (itemId != 2131362516) {


                if (itemId == 2131362549) {


                    // Only the first pending index is used, so open acts on one item even when
                    // several are selected.
                    if (bitMapWorkerTask.pendingIndices.size() > 0) {


                        int intValue = ((Integer) bitMapWorkerTask.pendingIndices.get(0)).intValue();
                        FileEntry entry = (FileEntry) bitMapWorkerTask.items.get(intValue);


                        // Acts only when the entry still records this position as its selection.
                        // For example, with pendingIndices [4] and items[4].selectionIndex 4 the
                        // file opens, but if the index is -1 because the selection was cleared,
                        // nothing happens.
                        if (entry.selectionIndex == intValue) {
                            File file = entry.file;
                            // The MIME type comes from the file name alone and is passed with the
                            // entry's uri to openFile.
                            String mimeType = AppUtils.getMimeType(entry.name);
                            AppUtils.openFile(bitMapWorkerTask.activity, file, true, null, mimeType, entry.uri);
                        }

                    }
                } else {

                    switch (itemId) {
                        case 2131362507:

                            // Select-all runs only when not every item is pending. With 3 of 10
                            // pending it selects all; with 10 of 10 it returns false.
                            if (bitMapWorkerTask.pendingIndices.size() != bitMapWorkerTask.itemCount) {

                                ProgressNotifier.selectAll(bitMapWorkerTask);
                                break;
                            }
                            return false;
                        case 2131362508:
                            // The two copyOrMove cases share one helper and differ only in the
                            // boolean flag.
                            FileTransfer.copyOrMove(bitMapWorkerTask, false);
                            break;
                        case 2131362509:
                            FileTransfer.copyOrMove(bitMapWorkerTask, true);
                            break;
                        case 2131362510:
                            // Like open, this uses only the first pending entry and skips it if
                            // its selection index no longer matches its position.
                            if (bitMapWorkerTask.pendingIndices.size() > 0) {


                                int intValue2 = ((Integer) bitMapWorkerTask.pendingIndices.get(0)).intValue();
                                final FileEntry entry2 = (FileEntry) bitMapWorkerTask.items.get(intValue2);


                                if (entry2.selectionIndex == intValue2) {
                                    FileqwertFolderActivityQw mainActivity = bitMapWorkerTask.activity;
                                    BillingSetupListener options = mainActivity.launchOptions;
                                    String str2 = mainActivity.getCurrentPath();
                                    // Passes null as the second argument, the activity's current
                                    // path and the selected entry to the create-or-rename dialog.
                                    FolderPickerDialog.showCreateOrRenameDialog(mainActivity, null, str2, entry2);

                                }

                            }
                            break;
                        default:
                            return false;
                    }
                    // Reached by every handled switch case, so select-all, copy, move and rename
                    // all report the click as consumed.
                    return true;
                }

            } else {
                // The info action also uses only the first selected entry, and the same
                // stale-index guard applies.
                if (bitMapWorkerTask.pendingIndices.size() > 0) {

                    final int intValue3 = ((Integer) bitMapWorkerTask.pendingIndices.get(0)).intValue();
                    final FileEntry entry3 = (FileEntry) bitMapWorkerTask.items.get(intValue3);


                    if (entry3.selectionIndex == intValue3) {

                        File file = entry3.file;
                        // Builds the label from the name. For example, "a.mp3" gives "File=a.mp3",
                        // and a folder named "x" gives "Folder=x" after the first "File" is
                        // replaced.
                        String info = "File=" + entry3.name;
                        String mimeType = AppUtils.getMimeType(entry3.name);
                        boolean runInBackground;
                        if (entry3.isFolder) {
                            info = info.replaceFirst("File", "Folder");
                            runInBackground = true;
                        } else {

                            // Only audio or video MIME types go to the background. For example,
                            // "video/mp4" does, while "text/plain" or a null type stays on the
                            // main thread.
                            runInBackground = mimeType != null && (mimeType.startsWith("audio") || mimeType.startsWith("video"));

                        }

                        // Folders and media files are examined off the main thread
                        if (runInBackground) {
                            // The progress bar is shown before the task is queued. The method then
                            // returns at once, and the task of kind 27 gets the adapter, label and
                            // entry to finish the work.
                            bitMapWorkerTask.activity.progressBar.setVisibility(0);
                            ExecutorService service = AppHelper.getPrimaryExecutor();
                            DispatchTask task = new DispatchTask(27, bitMapWorkerTask, info, entry3, false);
                            ((ThreadPoolExecutor) service).execute(task);
                            return true;
                        }

                        // Plain files are summarised and shown right away on the calling thread.
                        String buildFileInfo = AppUtils.buildFileInfo(bitMapWorkerTask.activity, info, file, entry3.size);
                        AppUtils.showInfoDialog(bitMapWorkerTask.activity, buildFileInfo, null);


                    }

                }

            }
        } else {
            // Delete asks for confirmation. Confirm has no listener at build time, and Cancel uses
            // a DialogButtonListener of kind 1.
            FileqwertFolderActivityQw mainActivity3 = bitMapWorkerTask.activity;


            AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity3).setTitle("DELETE");

            builder.setMessage("Selected item/s will be deleted.");
            final DialogButtonListener fileRenamer2 = new DialogButtonListener(1);
            builder.setNegativeButton("Cancel", fileRenamer2);
            builder.setPositiveButton("Confirm", null);

            final AlertDialog dialog = builder.create();
            final FileqwertFolderActivityQw mainActivity4 = bitMapWorkerTask.activity;


            // The show listener gets the dialog, activity and adapter. It must be set before
            // show() so that it runs when the dialog appears.
            dialog.setOnShowListener(new DialogShowListener3(dialog, mainActivity4, bitMapWorkerTask));
            dialog.show();

        }
        return true;
    }


    @Override

    public void onDestroyActionMode(ActionMode mode) {
        // Clears every selection mark left by the mode. Entries already at -1 are skipped, so they
        // get no redundant redraw.
        FileListAdapter bitMapWorkerTask = (FileListAdapter) this.target;


        for (int i = 0; i < bitMapWorkerTask.pendingIndices.size(); i++) {

            int intValue = ((Integer) bitMapWorkerTask.pendingIndices.get(i)).intValue();

            FileEntry entry = (FileEntry) bitMapWorkerTask.items.get(intValue);


            if (entry.selectionIndex != -1) {


                entry.selectionIndex = -1;


                // Redraws only the row whose mark changed.
                bitMapWorkerTask.notifyItemChanged(intValue);


            }
        }

        // Cleared after the loop, because the loop reads the list.
        bitMapWorkerTask.pendingIndices.clear();
        // The action bar is hidden (8) only when extraItems is null, so it stays visible when
        // extra items exist.
        if (bitMapWorkerTask.extraItems == null) {

            bitMapWorkerTask.activity.actionBar.setVisibility(8);

        }

        // Clears the adapter's callback field as the final step of teardown.
        bitMapWorkerTask.callback = null;
    }

    /**
     * Only kind 25 reacts; other kinds ignore the change. An open overflow is reported as closed,
     * and otherwise the menu is reported as opened only if onPreparePanel agrees.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {


        switch (kind) {
            case 25:
                final ToolbarActionBar actionBar = (ToolbarActionBar) this.target;
                boolean overflowShowing = actionBar.decorToolbar.toolbar.isOverflowMenuShowing();
                WindowCallback callback = actionBar.windowCallback;

                if (overflowShowing) {

                    callback.onPanelClosed(108, menu);
                } else if (callback.onPreparePanel(0, null, menu)) {

                    callback.onMenuOpened(108, menu);
                }
                break;

        }

    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {


        // Kind 25 never handles item selection here. Every other kind treats target as the bottom
        // navigation view.
        switch (kind) {
            case 25:


                return false;
            default:
                BottomNavigationView bottomNavigationView = (BottomNavigationView) this.target;

                // With no listener attached, handled stays false and the click is reported as not
                // consumed.
                Object listener = bottomNavigationView.e;
                boolean handled = false;
                if (listener != null) {

                    BrowserMenuHandler menuHandler = (BrowserMenuHandler) listener;

                    int itemId = menuItem.getItemId();
                    WvqwertActivityQw WvqwertActivityQw = (WvqwertActivityQw) menuHandler.target;
                    // This id scrolls the browser back to the top.
                    if (itemId == 2131362031) {
                        WvqwertActivityQw.browserView.scrollTo(0, 0);
                        handled = true;
                    } else if (itemId != 2131362270) {
                        // Any id that is neither the scroll id nor the custom-tab id ends with
                        // handled set to true, even when it matches none of these cases.
                        switch (itemId) {
                            case 2131362026:
                                // When the page history cannot go back, back switches to the
                                // adjacent tab instead.
                                if (!WvqwertActivityQw.browserView.canGoBack()) {

                                    TabUtils.switchToAdjacentTab(WvqwertActivityQw);
                                } else {
                                    WvqwertActivityQw.browserView.goBack();


                                }
                                break;
                            case 2131362028:
                                WvqwertActivityQw.browserView.goForward();

                                break;
                            case 2131362027:
                                // Opens the folder activity at the browser's save location, with
                                // the label flag set.
                                Intent intent = new Intent(WvqwertActivityQw, FileqwertFolderActivityQw.class);
                                intent.putExtra("dir_path", MainActivity.getSaveLocation(WvqwertActivityQw));
                                intent.putExtra("intent_label_info", true);
                                WvqwertActivityQw.startActivity(intent);
                                break;
                        }
                        handled = true;
                    } else {
                        // Builds a custom-tab intent. The toolbar colour is placed both in the
                        // builder's colour params and in a bundle under the custom-tabs extra key.
                        TabIntentBuilder tabBuilder = new TabIntentBuilder();
                        int i = WvqwertActivityQw.getColor(2131099700) | -16777216;

                        tabBuilder.colorParams.toolbarColor = Integer.valueOf(i);

                        Bundle bundle = new Bundle();

                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", i);
                        tabBuilder.colorBundle = bundle;

                        TabIntent tabIntent = tabBuilder.build();

                        Intent intent2 = tabIntent.intent;
                        // Pins the intent to the Chrome package first. If no activity is found,
                        // the package is cleared and the URL is launched again so that any handler
                        // can open it.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.setPackage("com.android.chrome");
                        try {
                            tabIntent.launchUrl(WvqwertActivityQw, Uri.parse(WvqwertActivityQw.pendingUrl));
                        } catch (ActivityNotFoundException e2) {
                            intent2.setPackage(null);
                            tabIntent.launchUrl(WvqwertActivityQw, Uri.parse(WvqwertActivityQw.pendingUrl));


                        }
                        handled = true;
                    }
                }
                return handled;

        }
    }


    /**
     * Bridges a Task to a coroutine. An exception resumes with a failure, a cancelled task without
     * an exception cancels the continuation, and otherwise the result resumes it. The exception is
     * checked first, so getResult is never called on a failed task.
     */
    @Override
    public void onComplete(Task task) {

        Exception exception = task.getException();


        final CancellableContinuation continuation = (CancellableContinuation) this.target;

        if (exception == null) {

            Object obj = null;

            if (task.isCanceled()) {

                // Cancels with no cause, so the coroutine sees a plain cancellation rather than an
                // error.
                continuation.cancel(null);
                return;

            } else {

                obj = task.getResult();
                continuation.resumeWith(obj);
                return;
            }

        }
        continuation.resumeWith(kotlin.ResultKt.createFailure(exception));


    }

    /**
     * Returns true only when the service's b string is null or empty and the log tag from the
     * service's logger is loggable at level 3. A non-empty b always returns false.
     */
    public boolean isDebugLoggable() {
        zzio measurementService = ((zzio) target);
        if (TextUtils.isEmpty(measurementService.b)) {
            zzhe log = measurementService.i;
            zzio.k(log);
            return Log.isLoggable(log.O(), 3);
        }
        return false;
    }

    @Override
    public String[] getSupportedFeatures() {
        // Reports both features as supported, which lets the WebView send array-buffer payloads to
        // onPostMessage.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Returns the cached settings as JSON, or null when the file is missing, cannot be read or is
     * not valid JSON. Every exception is logged rather than thrown.
     */
    public JSONObject readSettingsCache() {
        Log.isLoggable("FirebaseCrashlytics", 3);
        FileInputStream fileInputStream = null;

        try {
            File file = (File) this.target;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(file);
            return new JSONObject(CommonUtils.streamToString(fileInputStream));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            // Runs on every path, including the early missing-file return, where the stream is
            // still null.
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }

    }

    /**
     * Collects target into the wrapped collector. The suspension marker is passed back unchanged
     * so the caller suspends, and any other completion becomes Unit.
     */
    @Override
    public Object emit(FlowCollector collector, Continuation continuation) {
        CollectorWrapper wrapper = new CollectorWrapper(1, collector);
        AnimationParams flow = (AnimationParams) target;
        Object result = flow.collect(wrapper, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Registers a handler for the path str under the server lock, then under the contexts holder's
     * lock, in that order. Paths are not checked for duplicates, so registering one path twice
     * adds two contexts.
     */
    public void createContext(final String str, final RequestHandler handler) {


        final ServerCore server = (ServerCore) target;
        String str2 = server.protocol;

        synchronized (server) {
            final HttpContextImpl context = new HttpContextImpl(str2, str, handler, server);
            DownloadHolder downloadHolder = server.contexts;


            synchronized (downloadHolder) {


                ((LinkedList) downloadHolder.value).add(context);

            }
            server.logger.config("context created: ".concat(str));
        }

    }

    /**
     * Marks the server as terminating, closes the listening channel so no new connections are
     * accepted (close errors are ignored) and wakes the selector so a blocked select returns.
     */
    public void stop() {
        final ServerCore server = (ServerCore) target;

        server.terminating = true;

        try {

            server.serverChannel.close();
        } catch (IOException unused) {
        }
        server.selector.wakeup();
        long currentTimeMillis = System.currentTimeMillis() + 0;
        while (System.currentTimeMillis() < currentTimeMillis) {
            Thread.yield();

            try {

                Thread.sleep(200);
            } catch (InterruptedException unused2) {
            }
            if (server.finished) {

                break;
            }
        }

        // finished is set and the selector woken again so the dispatch loop sees the final state
        // before the connections close.
        server.finished = true;
        server.selector.wakeup();

        // Iterating a synchronized set needs a manual lock on the set, or concurrent changes can
        // break the loop.
        synchronized (server.allConnections) {
            for (Connection connection : (Set<Connection>) server.allConnections) {

                connection.close();
            }
        }
        server.allConnections.clear();
        server.idleConnections.clear();

        // The second timer exists only when TIMER1_ENABLED is set, so the same flag guards its
        // cancellation.
        server.timer.cancel();

        if (ServerCore.TIMER1_ENABLED) {

            server.timer1.cancel();
        }
    }

    /**
     * Does nothing when target is null. Otherwise it asks the input method service to hide the
     * keyboard for the view's window, with no flags.
     */
    public void hideKeyboard() {
        View view = (View) target;
        if (view != null) {

            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the insets only when the layout fits system windows, and stores null otherwise. Only a
     * change triggers the redraw-flag update and a new layout, and the original insets are always
     * returned unconsumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout) target;

        WeakHashMap weakHashMap = ViewCompat.viewMap;


        WindowInsetsCompat newInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(appBarLayout.g, newInsets)) {

            appBarLayout.g = newInsets;

            // Drawing is enabled only when u is non-null and the top inset is positive. For
            // example, a top inset of 24 with u set gives setWillNotDraw(false), while a top inset
            // of 0 gives true.
            appBarLayout.setWillNotDraw(!(((appBarLayout.u == null || appBarLayout.getTopInset() <= 0) ? 1 : 0) == 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }


    /**
     * Forwards the bundle as event "_ae" from origin "clx" unless that origin or event is denied.
     * A single denied parameter key anywhere in the bundle drops the whole event.
     */
    @Override
    public void logAdEvent(final Bundle bundle) {
        AnalyticsConnectorImpl connector = (AnalyticsConnectorImpl) (AnalyticsConnector) target;
        if (!EventFilters.deniedOrigins.contains("clx") && !EventFilters.deniedEvents.contains("_ae")) {
            KeyList deniedParams = EventFilters.deniedParams;
            int count = deniedParams.count;
            for (int i = 0; i < count; i++) {
                if (bundle.containsKey((String) deniedParams.get(i))) {
                    return;
                }
            }
            // Written into the caller's own bundle, so the caller sees "_r" afterwards.
            bundle.putLong("_r", 1L);
            zzff measurement = connector.measurementSdk.a;
            measurement.b(new com.google.android.gms.internal.measurement.n_2(measurement, "clx", "_ae", bundle, true));
        }
    }

    /**
     * Walks back-to-back ID3 tags at the current position. It decodes only the first tag into
     * metadata and skips the rest, stopping at end of input or at bytes that are not an ID3
     * header.
     */
    public Metadata peekId3Data(ExtractorInput input, FramePredicate framePredicate) {
        ParsableByteArray scratch = (ParsableByteArray) target;
        Metadata metadata = null;
        int peekedId3Bytes = 0;
        while (true) {
            try {
                if (false) {
                    throw (EOFException) null;
                }
                input.peekFully(scratch.data, 0, 10, false);
            } catch (EOFException e) {
                break;
            }
            scratch.setPosition(0);
            // 4801587 is the "ID3" tag header
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the 3 bytes after the tag marker to reach the 4-byte synchsafe size. Each size
            // byte carries 7 bits, so bytes 00 00 02 01 give 2*128+1 = 257.
            scratch.skipBytes(3);
            int tagLength = scratch.readSynchSafeInt();
            // The size excludes the 10-byte header, so a tag of 257 bytes spans 267 bytes in
            // total.
            int frameLength = tagLength + 10;
            if (metadata == null) {
                byte[] id3Data = new byte[frameLength];
                // The header was already peeked into the scratch, so it is copied to the front and
                // only the body is peeked after it, giving the decoder the whole tag.
                System.arraycopy(scratch.data, 0, id3Data, 0, 10);
                input.peekFully(id3Data, 10, tagLength, false);
                metadata = new Id3Decoder(framePredicate).decode(frameLength, id3Data);
            } else {
                input.advancePeekPosition(tagLength, false);
            }
            peekedId3Bytes += frameLength;
        }
        // Rewinds the peek cursor and advances it by the total of all tags. For example, two tags
        // of 267 and 110 bytes leave it 377 bytes past the read position.
        input.peekBufferPosition = 0;
        input.advancePeekPosition(peekedId3Bytes, false);
        return metadata;
    }

    /**
     * Adapts boundary objects from the WebView into a WebMessage and hands it to the listener in
     * target. Each port is wrapped in its own holder.
     */
    @Override
    public void onPostMessage(final WebView view, final InvocationHandler invocationHandler, final Uri uri, final boolean isMainFrame, final InvocationHandler invocationHandler2) {


        final WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) FileTreeWalker.castTo(WebMessageBoundaryInterface.class, invocationHandler);

        final InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();

        final ValueHolder[] array = new ValueHolder[ports.length];

        for (int i = 0; i < ports.length; ++i) {

            final ValueHolder port = new ValueHolder(9, false);
            final WebMessagePortBoundaryInterface webMessagePortBoundaryInterface = (WebMessagePortBoundaryInterface) FileTreeWalker.castTo(WebMessagePortBoundaryInterface.class, ports[i]);

            port.value = webMessagePortBoundaryInterface;
            array[i] = port;
        }
        WebMessage message = null;


        // With array-buffer support, payload type 0 becomes a string message and type 1 an
        // array-buffer message. Any other type leaves message null, so the listener is not called.
        // Without support, the plain data string is used.
        if (ConvertJob.arrayBufferFeature.isSupported()) {
            final WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) FileTreeWalker.castTo(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            final int type = webMessagePayloadBoundaryInterface.getType();

            if (type != 0) {
                if (type == 1) {


                    message = new WebMessage(webMessagePayloadBoundaryInterface.getAsArrayBuffer());

                }
            } else {

                final String asString = webMessagePayloadBoundaryInterface.getAsString();
                message = new WebMessage(asString);

            }

        } else {

            final String data = webMessageBoundaryInterface.getData();
            message = new WebMessage(data);

        }

        if (message != null) {

            final JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) FileTreeWalker.castTo(JsReplyProxyBoundaryInterface.class, invocationHandler2);

            // The reply proxy is obtained through the boundary object's peer, created with a
            // RunnableTask of kind 0 when needed, and passed to the listener with the message.
            final JsReplyProxy replyProxy = (JsReplyProxy) jsReplyProxyBoundaryInterface.getOrCreatePeer(new RunnableTask(0, jsReplyProxyBoundaryInterface));
            ((WebMessageListener) target).onPostMessage(view, message, uri, isMainFrame, replyProxy);
        }
    }


    /**
     * Looks up the server provider under its lock and loads one when none is set. It then builds
     * and starts a ServerCore configuration and returns it inside a kind-28 Dispatcher.
     */
    public static Dispatcher createServer(final InetSocketAddress inetSocketAddress) throws IOException {
        Object lock = HttpServerProvider.lock;
        HttpServerProvider provider;
        synchronized (lock) {
            provider = HttpServerProvider.provider;
            if (provider == null) {
                provider = (HttpServerProvider) AccessController.doPrivileged(new ProviderLoader());
            }
        }
        ((DefaultProvider) provider).getClass();
        Dispatcher serverKey = new Dispatcher(28);
        ServerCore server = new ServerCore();
        server.eventLock = new Object();
        server.finished = false;
        server.terminating = false;
        server.bound = false;
        server.started = false;
        server.exchangeCount = 0;
        server.protocol = "http";
        Logger logger = server.logger = Logger.getLogger("com.sun.net.httpserver");
        server.https = false;
        DownloadHolder contexts = new DownloadHolder(27);
        contexts.value = new LinkedList<>();
        server.contexts = contexts;
        ServerSocketChannel channel = ServerSocketChannel.open();
        server.serverChannel = channel;
        // A backlog of 0 lets the socket use its default queue length. bound becomes true only
        // after bind succeeds, and a bind failure propagates as IOException.
        channel.socket().bind(inetSocketAddress, 0);
        server.bound = true;
        Selector selector = server.selector = Selector.open();
        // The channel must be non-blocking before it is registered, and 16 registers it for
        // accepting connections.
        channel.configureBlocking(false);
        server.listenerKey = channel.register(selector, 16);
        // This runnable is what start() runs on a new thread.
        server.dispatcher = new ActionTask(2, server);
        // Each connection set is synchronized, because the timers, the dispatch thread and stop
        // can all use them.
        server.idleConnections = Collections.synchronizedSet(new HashSet<>());
        server.allConnections = Collections.synchronizedSet(new HashSet<>());
        server.reqConnections = Collections.synchronizedSet(new HashSet<>());
        server.responseConnections = Collections.synchronizedSet(new HashSet<>());
        server.currentTime = System.currentTimeMillis();
        long tick;
        (server.timer = new Timer("server-timer", true)).schedule(new ServerTimerTask(server, 1), tick = ServerCore.CLOCK_TICK, tick);
        if (ServerCore.TIMER1_ENABLED) {
            long millis;
            (server.timer1 = new Timer("server-timer1", true)).schedule(new ServerTimerTask(server, 0), millis = ServerCore.TIMER_MILLIS, millis);
        }
        server.events = new LinkedList<>();
        logger.config("HttpServer created http " + inetSocketAddress);
        // Assigned last, so the returned Dispatcher never wraps a half-built server.
        serverKey.target = server;
        return serverKey;
    }

    /**
     * Synchronized on this Dispatcher, and removing a chunk that is not in the set does nothing.
     */
    public synchronized void removeListener(DownloadChunk chunk) {
        ((LinkedHashSet) this.target).remove(chunk);
    }

    public void start() {

        ServerCore server = (ServerCore) target;


        // A server must be bound, not yet started and not finished. A second start, or a start
        // after stop, throws.
        if (!server.bound || server.started || server.finished) {
            throw new IllegalStateException("server in wrong state");
        }
        if (server.executor == null) {

            // A default executor is installed only when none was set earlier.
            server.executor = new DefaultExecutor(5);
        }

        final Thread thread = new Thread(server.dispatcher);
        // started is set before the thread starts, so a start call racing with this one sees the
        // flag.
        server.started = true;
        thread.start();
    }


}

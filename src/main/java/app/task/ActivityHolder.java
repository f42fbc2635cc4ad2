/*
 * Packs a target, an argument, an int and an action code into one Runnable that does one of twelve
 * coded jobs or, for any other code, a navigation callback. run switches on the code and casts
 * target and argument to the types that case expects. The last two constructors fix the code to 4
 * and 9. Cases 4, 8, 9 and 10 pass this holder on to further runnables posted to the UI thread or
 * a view.
 */
package app.task;

import app.runnable.MultiTaskRunnable;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.internal.ads.U4_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.dialog.listeners.ActionTask;
import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.FileTransferTask;
import app.dialog.listeners.FolderLoader;
import helpers.ChunkRequester;
import tasks.DeferredAction;
import app.media2.ProgressNotifier;
import app.navigation.CallbackHolder;
import app.sort.DownloadHolder;
import brivelin.app.media.AppUtils;

import brivelin.app.media.AppHelper;
import brivelin.app.media.JsBridge;
import brivelin.app.media.PlayerFragment;
import brivelin.app.media.R;
import brivelin.app.lee.browser.RestartRunnable;
import brivelin.app.lee.browser.TabUtils;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.dlqwert.ActionRunnable;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadAdapter;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public final class ActivityHolder implements Runnable {

    /**
     * The object the work acts on; its real type depends on action and run casts it unchecked, so
     * a wrong pairing fails with ClassCastException.
     */
    public final Object target;
    public final Object argument;
    public final int value;
    /**
     * Picks the branch in run: 0 to 11 have their own case and any other value reaches the
     * navigation callback.
     */
    public final int action;

    public ActivityHolder(Object target, int value, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
        this.argument = argument;
    }

    /**
     * Sets the same fields as the constructor above but takes argument first; swapping the two
     * objects would still compile.
     */
    public ActivityHolder(Object argument, Object target, int value, int action) {
        this.action = action;
        this.argument = argument;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        int action = this.action;
        Object instance = this.target;
        switch (action) {
            case 0:
                Intent intent = (Intent) instance;
                int intValue = this.value;
                ((DownloadItem) this.argument).handleIntent(intent, intValue);
                return;
            case 1:
                ((BottomSheetBehavior) instance).setState(this.value);
                return;
            // value is the notification id passed with the Notification in argument to notify on
            // the service's field e.
            case 2:
                ((SystemForegroundService) instance).e.notify(this.value, (Notification) this.argument);
                return;
            // Shows a loaded folder in the FolderLoader's activity: hint text, scroll listener,
            // adapter, scroll position and breadcrumbs.
            case 3:
                FolderLoader folderLoader = (FolderLoader) instance;
                int i = this.value;
                FileqwertFolderActivityQw fileqwertActivity = folderLoader.activity;
                // Above 150 an ActionTask with code 0 is queued on the primary executor; it gets
                // only a WeakReference, so it does not keep the activity reachable.
                if (i > 150) {
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) AppHelper.getPrimaryExecutor();
                    threadPoolExecutor.execute(new ActionTask(0, new WeakReference(fileqwertActivity)));
                }
                if (fileqwertActivity.infoLabel != null) {
                    // The hint appears only for an empty adapter outside WhatsApp mode, and its
                    // text is replaced only when editIntent is set.
                    if (fileqwertActivity.browserState.itemCount == 0 && !fileqwertActivity.isWhatsAppMode) {
                        fileqwertActivity.infoLabel.setVisibility(View.VISIBLE);
                        if (fileqwertActivity.editIntent) {

                            SpannableStringBuilder k1 = new SpannableStringBuilder("Navigate to the folder where the videos/audios are located, and click on the   EDIT BUTTON.");

                            int k = fileqwertActivity.getResources().getDimensionPixelSize(R.dimen.fabSize);

                            Drawable kp = fileqwertActivity.getDrawable(R.drawable.top_right_edit);
                            if (kp != null) {
                                kp.setTint(fileqwertActivity.getColor(R.color.material_on_background_emphasis_medium));
                                // ImageSpan draws a drawable at its bounds, so without setBounds
                                // the icon would have zero size.
                                kp.setBounds(0, 0, k, k);
                                // the edit icon replaces the space before "EDIT BUTTON"
                                k1.setSpan(new ImageSpan(kp, ImageSpan.ALIGN_BOTTOM), 77, 78, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }

                            fileqwertActivity.infoLabel.setText(k1);
                        }
                    }
                }
                fileqwertActivity.recyclerView.addOnScrollListener((androidx.recyclerview.widget.i) this.argument);

                // A pending retry leaves the progress bar as it is and clears the flag, so the
                // next run of this case hides the bar unless retry is set again.
                if (fileqwertActivity.launchOptions == null || !fileqwertActivity.launchOptions.retryEnabled) {
                    fileqwertActivity.progressBar.setVisibility(View.GONE);
                } else {
                    fileqwertActivity.launchOptions.retryEnabled = false;
                }

                fileqwertActivity.recyclerView.setAdapter(fileqwertActivity.browserState);
                // -1 means no saved position; otherwise the list jumps there and the adapter marks
                // that row as selected.
                if (folderLoader.scrollIndex != -1) {
                    fileqwertActivity.recyclerView.scrollToPosition(folderLoader.scrollIndex);
                    fileqwertActivity.browserState.selectedIndex = folderLoader.scrollIndex;
                }

                ProgressNotifier.setItemCountLabel(fileqwertActivity.browserState);
                AppUtils.showPathBreadcrumbs(fileqwertActivity, folderLoader.targetName);
                fileqwertActivity.breadcrumbScroll.setTag(folderLoader.targetName);
                // The adapter was made before the path was set: it learns here whether it shows the storage list.
                fileqwertActivity.browserState.inRootFolder = FileqwertFolderActivityQw.storageRoot.equals(folderLoader.targetName);
                if (!fileqwertActivity.isWhatsAppMode) {
                    fileqwertActivity.updateAndroidDataWarning();
                }
                return;
            case 4:
                FileListAdapter fileListAdapter = (FileListAdapter) this.argument;
                FileqwertFolderActivityQw fileQwActivity = fileListAdapter.activity;
                ChunkRequester.intPreference(fileQwActivity, "file_order_key", this.value);
                ArrayList<FileEntry> files = new ArrayList<FileEntry>();
                ArrayList<FileEntry> dirs = new ArrayList<FileEntry>();
                int size = fileListAdapter.items.size();
                // Entries whose file is gone from disk are dropped here; the rest split into
                // folders and files.
                for (int index = 0; index < size; index++) {
                    FileEntry fileEntry = (FileEntry) fileListAdapter.items.get(index);
                    if (fileEntry.file.exists()) {
                        if (fileEntry.isFolder) {
                            dirs.add(fileEntry);
                        } else {
                            files.add(fileEntry);
                        }
                    }
                }
                // Each group is sorted with the same order, then files are appended after the
                // folders, so for any order the list is all folders followed by all files.
                AppUtils.sortByFolderFirst(this.value, dirs);
                AppUtils.sortByFolderFirst(this.value, files);
                dirs.addAll(files);
                // The selection is found again in the new order: the first entry still flagged
                // selected gives the index, else it stays -1, as when the only selected entry's
                // file was deleted.
                fileListAdapter.selectedIndex = -1;
                int size2 = dirs.size();
                for (int index = 0; index < size2; index++) {
                    if (((FileEntry) dirs.get(index)).selected) {
                        fileListAdapter.selectedIndex = index;
                        break;
                    }
                }
                if (fileListAdapter.selectedIndex == -1) {
                    fileListAdapter.placeholderByFolder.remove(fileQwActivity.getCurrentPath());
                }
                // The sorted list reaches the UI thread through a DeferredAction with code 23, and
                // only while the activity is not gone.
                if (!AppHelper.isActivityGone(fileQwActivity)) {
                    fileQwActivity.runOnUiThread(new DeferredAction(this, dirs, 23, false));
                }
                return;
            case 5:
                // Updates the transfer reporter: argument is the label text, value the progress
                // level.
                U4_2 u4_2 = (U4_2) instance;
                ((TextView) ((FileTransferTask) u4_2.d).reporter.label).setText((String) this.argument);
                ((ProgressBar) ((FileTransferTask) u4_2.d).reporter.progress).setProgress(this.value);
                return;
            case 6:
                // Loads argument into the adapter, selects row value and redraws all rows; a saved
                // layout state in thirdArg is restored only afterwards, so the scroll position is
                // applied to the new items.
                final MultiTaskRunnable mf3 = (MultiTaskRunnable) instance;
                ((FileqwertFolderActivityQw) mf3.target).progressBar.setVisibility(View.GONE);
                ((FileqwertFolderActivityQw) mf3.target).browserState.resetItems((ArrayList) this.argument);
                ((FileqwertFolderActivityQw) mf3.target).browserState.selectedIndex = this.value;
                ((FileqwertFolderActivityQw) mf3.target).browserState.notifyDataSetChanged();
                if (((Parcelable) mf3.thirdArg) != null) {
                    ((RecyclerView.LayoutManager) mf3.owner).onRestoreInstanceState((Parcelable) mf3.thirdArg);
                }
                return;
            case 7:
                // Presses button1 in the row at adapter position value, only when showAll is on
                // and m is false; a row not currently laid out gives a null holder and nothing
                // happens.
                PlayerFragment playerFragment = (PlayerFragment) ((DownloadHolder) instance).fragment;
                if (playerFragment.adapterHolder.showAll && !playerFragment.m) {
                    RecyclerView.ViewHolder holder = ((RecyclerView) this.argument).findViewHolderForAdapterPosition(this.value);
                    if (holder != null) {
                        holder.itemView.findViewById(R.id.button1).performClick();
                    }
                }
                return;
            case 8:
                // Stops the secondary web view, then posts an ActionTask with code 10 carrying
                // this holder to that view's queue, so it runs after the stop call.
                WvqwertActivityQw wvqwertActivityQw = ((JsBridge) instance).activity;
                wvqwertActivityQw.secondaryWebView.stopLoading();
                wvqwertActivityQw.secondaryWebView.post(new ActionTask(10, this));
                return;
            case 9:
                DlqwertActivityQw dlqwertActivityQw = (DlqwertActivityQw) instance;
                // Cancels the first value download ids of argument in list order, so value must
                // not exceed the list size.
                for (int index = 0; index < this.value; index++) {
                    DownloadAdapter.cancelDownload(dlqwertActivityQw, (Long) ((ArrayList) this.argument).get(index), true);
                }
                // The UI follow-up, ActionRunnable code 1, runs only while the activity is not
                // gone.
                if (!AppHelper.isActivityGone(dlqwertActivityQw)) {
                    dlqwertActivityQw.runOnUiThread(new ActionRunnable(1, this));
                }
                return;
            case 10:
                // Here argument is the browser activity and target a View, the reverse of most
                // cases; after cleanup the view gets RestartRunnable steps 0 and 1 at 1500 and
                // 3000 ms from now, so the steps are 1.5 s apart.
                WvqwertActivityQw browserActivity = (WvqwertActivityQw) this.argument;
                // Fullscreen clears both internal and external cache directories recursively;
                // otherwise, while loading, the two WebView database files are deleted and any
                // failure is only printed.
                if (browserActivity.isFullscreen) {
                    File[] cacheDirs = new File[]{browserActivity.getCacheDir(), browserActivity.getExternalCacheDir()};
                    int length = cacheDirs.length;
                    for (int index = 0; index < length; ++index) {
                        File cacheDir = cacheDirs[index];
                        TabUtils.deleteRecursively(cacheDir);
                    }
                } else if (browserActivity.isLoading) {
                    try {
                        browserActivity.deleteDatabase("webviewCache.db");
                        browserActivity.deleteDatabase("webview.db");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((View) instance).postDelayed(new RestartRunnable(this, 0), 1500L);
                ((View) instance).postDelayed(new RestartRunnable(this, 1), 3000L);
                return;
            case 11:
                // value is the style applied with the typeface, such as Typeface.BOLD.
                Typeface defaultFont = (Typeface) instance;
                ((TextView) this.argument).setTypeface(defaultFont, this.value);
                return;
            // Any code outside 0 to 11 passes value and the Bundle argument to the holder's
            // navigation callback.
            default:
                ((CallbackHolder) instance).callback.onNavigationEvent(this.value, (Bundle) this.argument);
                return;
        }
    }

    // the boolean only tells this constructor apart from the one above
    public ActivityHolder(Object target, Object argument, int value, int action, boolean flag) {
        this.action = action;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }

    /**
     * Builds a sort job for action 4: value is the chosen order and the adapter goes in argument.
     */
    public ActivityHolder(FileListAdapter adapter, int value, String tag) {
        this.action = 4;
        this.argument = adapter;
        this.value = value;
        this.target = tag;
    }

    /**
     * Builds a cancel job for action 9: value is how many ids of downloadIds to cancel, counted
     * from the start of the list.
     */
    public ActivityHolder(int value, ArrayList downloadIds, DlqwertActivityQw activity) {
        this.action = 9;
        this.value = value;
        this.argument = downloadIds;
        this.target = activity;
    }
}

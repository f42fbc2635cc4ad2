/*
 * One Runnable class runs a dozen small jobs, picked by the int kind code. Each kind casts target
 * to its own type and does one task: UI refreshes, item removal, file-name selection, folder
 * loading, cleanup of cache files and thumbnails. Several kinds chain together. A kind does its
 * work, then posts a new ActionRunnable that wraps itself, so the follow-up reaches the original
 * object through the wrapper's target. Kind and target are fixed at construction, and each kind
 * must get the target type it casts to or run throws ClassCastException.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import brivelin.app.media.AppHelper;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;
import app.task.ActivityHolder;
import helpers.ChunkRequester;
import actions.DelayedAction;
import com.google.gson.Gson;
import brivelin.app.media.AppUtils;
import download.DownloadNotifier;
import app.dialog.listeners.FolderPickerDialog;

import java.io.File;
import java.util.ArrayList;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run. Kinds 0 to 11 have their own case, and any other value falls to
     * the default cleanup branch.
     */
    public final int kind;
    /**
     * For kinds 2, 4 and 8 this is another ActionRunnable, whose own target holds the object
     * actually used.
     */
    public final Object target;

    public ActionRunnable(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ChunkDownloader) this.target).run();
                return;
            case 1:
                ((DlqwertActivityQw) ((ActivityHolder) this.target).target).adapter.refresh();
                return;
            // Follow-up posted by kind 3 through runOnUiThread. It reaches the listener through
            // the wrapping runnable's target.
            case 2:
                ((RemoveItemClickListener) ((ActionRunnable) this.target).target).activity.updateSubtitle();
                return;
            case 3:
                // Removes the one item with flags true and false, then sends the subtitle update
                // to the activity's UI thread as kind 2.
                RemoveItemClickListener removeItemClickListener = (RemoveItemClickListener) this.target;
                DownloadAdapter2.removeItem(removeItemClickListener.activity, removeItemClickListener.item, true, false);
                removeItemClickListener.activity.runOnUiThread(new ActionRunnable(2, this));
                return;
            // Follow-up posted by kind 5. It hides the listener's view (8 is View.GONE), leaves
            // selection mode on the adapter's activity adapter, and refreshes the subtitle.
            case 4:
                ((ShowViewClickListener) ((ActionRunnable) this.target).target).view.setVisibility(8);
                DownloadAdapter2.exitSelectionMode(((ShowViewClickListener) ((ActionRunnable) this.target).target).adapter.activity.adapter);
                ((ShowViewClickListener) ((ActionRunnable) this.target).target).activity.updateSubtitle();
                return;
            case 5:
                ShowViewClickListener showViewClickListener = (ShowViewClickListener) this.target;
                DlqwertActivityRe context = showViewClickListener.activity;
                ArrayList loadReceivingList = AppHelper.loadReceivingList(context);
                // The starting size is kept so the receiving list is saved under "sp_receiving"
                // only when at least one selected item's key was found in it.
                int size = loadReceivingList.size();
                // walk backwards so removed positions don't shift the ones still to visit
                for (int i = showViewClickListener.adapter.items.size() - 1; i > -1; i--) {
                    DownloadItem item = (DownloadItem) showViewClickListener.adapter.items.get(i);
                    // For each selected item this posts a DelayedAction with its position and 7,
                    // removes it with both flags false, and drops its key when indexOfReceiving
                    // returns an index other than -1.
                    if (item.selected) {
                        showViewClickListener.view.post(new DelayedAction(this, i, 7));
                        DownloadAdapter2.removeItem(context, item, false, false);
                        int i2 = AppHelper.indexOfReceiving(item.key, loadReceivingList);
                        if (i2 != -1) {
                            loadReceivingList.remove(i2);
                        }
                    }
                }
                if (size != loadReceivingList.size()) {
                    ChunkRequester.saveString(context, "sp_receiving", new Gson().toJson(loadReceivingList));
                }
                // The check runs against the adapter's activity, not the listener's. The
                // hide-and-exit step is posted only if that activity is neither flagged destroyed
                // nor reported gone.
                context = showViewClickListener.adapter.activity;
                if (!(context.destroyed || AppHelper.isActivityGone(context))) {
                    showViewClickListener.view.post(new ActionRunnable(4, this));
                }
                return;
            case 6:
                // The empty-state message is shown only when nothing has been received. The list
                // is then wired up the same way in both cases, and refreshTask runs last.
                if (DlqwertActivityRe.receivedList.size() == 0) {
                    TextView textView = (TextView) ((ListRefreshTask) this.target).activity.findViewById(R.id.tv_no_devices_found);
                    textView.setText("All files sent from your laptop, computer, iOS, etc using the browser version of PH Player will appear here.");
                    textView.setVisibility(0);
                }
                ((ListRefreshTask) this.target).activity.progressBar.setVisibility(8);
                ((ListRefreshTask) this.target).activity.recyclerView.setLayoutManager(new LinearLayoutManager(((ListRefreshTask) this.target).activity));
                ((ListRefreshTask) this.target).activity.recyclerView.setAdapter(((ListRefreshTask) this.target).activity.adapter);
                ((ListRefreshTask) this.target).activity.updateSubtitle();
                ((ListRefreshTask) this.target).activity.refreshTask.run();
                return;
            case 7:
                // select the file name without its extension
                String obj = ((FocusListener) this.target).editText.getText().toString();
                String str = ".";
                // For "movie.mp4" the dot is at 5, so "movie" is selected. For "README" there is
                // no dot, so all 6 characters are selected. For ".hidden" the index is 0 and the
                // selection is empty.
                int lastIndexOf2 = obj.lastIndexOf(str);
                if (lastIndexOf2 == -1) {
                    lastIndexOf2 = obj.length();
                } else {
                    lastIndexOf2 = obj.lastIndexOf(str);
                }
                ((FocusListener) this.target).editText.setSelection(0, lastIndexOf2);
                return;
            case 8:
                ((FolderPickerDialog) ((ActionRunnable) this.target).target).restricted = true;
                ((ProgressBar) ((FolderPickerDialog) ((ActionRunnable) this.target).target).recyclerView).setVisibility(8);
                return;
            case 9:
                // The dialog's adapter field is used as the Context. The follow-up is skipped only
                // when that context is an Activity that AppHelper reports gone.
                DownloadNotifier.loadDownloads((Context) ((FolderPickerDialog) this.target).adapter);
                if (!(((FolderPickerDialog) this.target).adapter instanceof Activity) || !AppHelper.isActivityGone((Activity) ((FolderPickerDialog) this.target).adapter)) {
                    ((ProgressBar) ((FolderPickerDialog) this.target).recyclerView).post(new ActionRunnable(8, this));
                    return;
                }
                return;
            case 10:
                // delete cached "m3" files older than the configured number of hours
                File externalFilesDir = ((Context) this.target).getExternalFilesDir("m3");
                // Returns without deleting anything when the directory is missing or listFiles
                // yields null.
                if (externalFilesDir != null && externalFilesDir.exists()) {
                    File[] listFiles = externalFilesDir.listFiles();
                    if (listFiles != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        int length = listFiles.length;
                        for (int i3 = 0; i3 < length; i3++) {
                            File file = listFiles[i3];
                            // The age limit is maxThreads hours. With maxThreads 2 the limit is
                            // 7,200,000 ms, so a file modified 3 hours ago is deleted and one
                            // modified 1 hour ago is kept.
                            if (currentTimeMillis - file.lastModified() > M3u8Downloader.maxThreads * 3600000L) {
                                file.delete();
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 11:
                // Kind 11 loads the thumbnail into the listener's image view, passing null as the
                // third argument.
                MediaItemUtils.loadThumbnail(((ImageLoadListener) this.target).imageView, ((ImageLoadListener) this.target).holder, null, ((ImageLoadListener) this.target).fragment);
                return;
            default:
                // The thumbnail directory is taken as the parent of the path built for "id". Every
                // entry listed there gets a delete call, and then the in-memory itemCache is
                // cleared even when no directory was found.
                String thumbnailPath = MediaItemUtils.thumbnailPath((MainActivity) this.target, "id");
                File parentFile = new File(thumbnailPath).getParentFile();
                if (parentFile != null) {
                    File[] files = parentFile.listFiles();
                    if (files != null) {
                        for (File delete : files) {
                            delete.delete();
                        }
                    }
                }
                MediaItemUtils.itemCache.clear();
                return;
        }
    }
}

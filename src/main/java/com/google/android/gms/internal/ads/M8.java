package com.google.android.gms.internal.ads;

import android.view.View;

import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.FolderPickerDialog;
import app.runnable.DispatchTask;
import app.util.StorageUtils;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import brivelin.app.media.AppHelper;
import com.bumptech.glide.FileManagerStatics;

import java.util.ArrayList;

/**
 * File-list tasks picked by kind: 19 refreshes the folder shown (worker thread, then 24 on the
 * UI), 20 shows search results, 21 loads the folder picker's first folder.
 */
public final class M8 implements Runnable {
    public final int kind;
    public final Object b;
    public final Object c;

    public M8(int kind, Object b, Object c) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    /** The flag only tells this overload apart. */
    public M8(Object b, Object c, int kind, boolean flag) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19: {
                // The folder shown is read again (files may have changed while away); the list is
                // swapped on the UI thread if the user is still there.
                FileListAdapter adapter = (FileListAdapter) b;
                FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) c;
                String path = activity.getCurrentPath();
                ArrayList entries;
                if (activity.launchOptions != null && activity.launchOptions.purchaseJson != null) {
                    entries = StorageUtils.loadItems(activity, (ArrayList) activity.launchOptions.purchaseJson, activity.currentSortMode);
                } else {
                    entries = StorageUtils.loadFolder(activity, path, activity.currentSortMode);
                }
                if (!AppHelper.isActivityGone(activity)) {
                    activity.runOnUiThread(new M8(24, new Object[]{adapter, path}, entries));
                }
                return;
            }
            case 24: {
                Object[] state = (Object[]) b;
                FileListAdapter adapter = (FileListAdapter) state[0];
                FileqwertFolderActivityQw activity = adapter.activity;
                activity.progressBar.setVisibility(View.GONE);
                if (activity.browserState != adapter || !state[1].equals(activity.getCurrentPath()) || adapter.callback != null) {
                    return;
                }
                String selectedPath = adapter.selectedIndex >= 0 && adapter.selectedIndex < adapter.itemCount
                        ? ((FileEntry) adapter.items.get(adapter.selectedIndex)).path : null;
                ArrayList entries = (ArrayList) c;
                adapter.setItems(entries);
                if (selectedPath != null) {
                    for (int i = 0; i < entries.size(); i++) {
                        FileEntry entry = (FileEntry) entries.get(i);
                        if (selectedPath.equals(entry.path)) {
                            entry.selected = true;
                            adapter.selectedIndex = i;
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 20: {
                // search results, shown only if they answer the query still typed
                DispatchTask task = (DispatchTask) b;
                FileqwertFolderActivitySearchQw activity = (FileqwertFolderActivitySearchQw) task.primary;
                if (task.secondary == null || !task.secondary.equals(activity.queryText)) {
                    return;
                }
                activity.progressBar.setVisibility(View.GONE);
                activity.browserState.setItems((ArrayList) c);
                activity.browserState.notifyDataSetChanged();
                return;
            }
            default: {
                FolderPickerDialog picker = (FolderPickerDialog) b;
                FileManagerStatics.k(FolderPickerDialog.sortMode, picker, (String) c, null);
            }
        }
    }
}

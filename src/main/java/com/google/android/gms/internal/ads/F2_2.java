package com.google.android.gms.internal.ads;

import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import app.dialog.listeners.FileListAdapter;
import app.filebrowser.util.FileOps;
import app.runnable.DispatchTask;
import brivelin.app.media.AppUtils;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

/**
 * Kind 1: shows a folder listing that DispatchTask case 24 loaded off the UI thread. The folder
 * it listed (the task's secondary) becomes the current one first, since the adapter reads the
 * current path; then the entries go in with the entry to select (-1 for none). Without a
 * selection, the scroll state saved for that folder is restored.
 */
public final class F2_2 implements Runnable {
    public final int kind;
    public final Object task;
    public final Object items;
    public final int selectedIndex;
    public final Object path;

    public F2_2(Object task, Object items, int selectedIndex, Object path, int kind) {
        this.kind = kind;
        this.task = task;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.path = path;
    }

    @Override
    public final void run() {
        DispatchTask loadTask = (DispatchTask) this.task;
        FileListAdapter adapter = (FileListAdapter) loadTask.primary;
        FileqwertFolderActivityQw activity = adapter.activity;
        String newPath = (String) loadTask.secondary;
        activity.breadcrumbScroll.setTag(newPath);
        AppUtils.showPathBreadcrumbs(activity, newPath);

        activity.progressBar.setVisibility(View.GONE);
        adapter.resetItems((ArrayList) this.items);
        adapter.selectedIndex = this.selectedIndex;
        adapter.notifyDataSetChanged();
        if (this.selectedIndex >= 0) {
            activity.recyclerView.scrollToPosition(this.selectedIndex);
        } else {
            Parcelable scrollState = (Parcelable) adapter.savedPositions.get(newPath);
            if (scrollState != null && activity.recyclerView.getLayoutManager() != null) {
                activity.recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
            }
        }
        FileOps.setItemCountLabel(adapter);
        if (!activity.isWhatsAppMode) {
            activity.updateAndroidDataWarning();
        }
    }
}

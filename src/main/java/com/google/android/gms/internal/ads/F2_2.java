package com.google.android.gms.internal.ads;

import android.view.View;

import java.util.ArrayList;

import app.dialog.listeners.FileListAdapter;
import app.runnable.DispatchTask;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

/**
 * Kind 1: hands a folder listing, loaded off the UI thread by DispatchTask case 24, to the file
 * list, with the entry to select (-1 for none). A listing of a folder the user has left meanwhile
 * is dropped.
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
        FileListAdapter adapter = (FileListAdapter) ((DispatchTask) this.task).primary;
        FileqwertFolderActivityQw activity = adapter.activity;
        if (!((String) this.path).equals(activity.getCurrentPath())) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        adapter.resetItems((ArrayList) this.items);
        adapter.selectedIndex = this.selectedIndex;
        adapter.notifyDataSetChanged();
        if (this.selectedIndex >= 0) {
            activity.recyclerView.scrollToPosition(this.selectedIndex);
        }
    }
}

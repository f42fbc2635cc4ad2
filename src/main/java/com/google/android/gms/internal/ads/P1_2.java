package com.google.android.gms.internal.ads;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.dialog.listeners.FileListAdapter;
import app.task.ActivityHolder;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;

/**
 * Menu choices picked by kind; 29 is the sort menu of the file list (by date, name or size).
 * Kind 18 is a plain holder of a billing product's details (b) and offer token (c).
 */
public final class P1_2 implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public Object b;
    public Object c;

    public P1_2(int kind) {
        this.kind = kind;
    }

    public P1_2(int kind, Object b, Object c) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) b;
        int itemId = item.getItemId();
        int sort = itemId == R.id.sort_by_name ? 1 : itemId == R.id.sort_by_size ? 2 : 0;
        FileListAdapter adapter = activity.browserState;
        if (adapter == null || sort == activity.currentSortMode) {
            return true;
        }
        activity.currentSortMode = sort;
        FileqwertFolderActivityQw.fileOrder = sort;
        // Sorted on the executor; ActivityHolder 4 saves the order and hands the list back.
        AppHelper.getPrimaryExecutor().execute(new ActivityHolder(adapter, sort, (String) c));
        return true;
    }
}

/*
 * Lets rows of a RecyclerView be swiped away, in one of two modes picked by the mode field. In
 * mode 0 the adapter is a DownloadAdapter. Only rows whose entry in DownloadManager.activeTasks
 * has a file path can be swiped, and a swipe removes that entry from the map, from the adapter and
 * from the notification shade. In any other mode the adapter is a TabsAdapter, and a swipe closes
 * the tab at that position. Dragging is off in both modes.
 */
package brivelin.app.lee.dlqwert;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.browser.TabsAdapter;

import app.runnable.NotificationHelper;

public final class DownloadSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final RecyclerView.Adapter adapter;
    public final int mode;

    public DownloadSwipeCallback(RecyclerView.Adapter adapter, int mode) {
        // Drag flags are 0 and swipe flags are LEFT|RIGHT; in mode 0, getSwipeDirs narrows this
        // for each row.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder vh) {
        switch (mode) {
            case 0: {
                // The binding position is -1 (NO_POSITION) while a row is being removed or
                // rebound, so such rows get no swipe directions.
                int pos = vh.getBindingAdapterPosition();
                if (pos >= 0) {
                    DownloadAdapter adapter = (DownloadAdapter) this.adapter;
                    if (pos < adapter.items.size()) {
                        long id = adapter.getItem(pos).id;
                        DownloadInfo info = (DownloadInfo) DownloadManager.activeTasks.get(id);
                        if (info != null && info.filePath != null) {
                            // 12 is ItemTouchHelper.LEFT (4) | RIGHT (8), the same flags the
                            // constructor passes.
                            return 12;
                        }
                    }
                }
                return 0;
            }
            default: {
                return super.getSwipeDirs(recyclerView, vh);
            }
        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder vh, int direction) {
        switch (mode) {
            case 0: {
                int pos = vh.getBindingAdapterPosition();
                if (pos >= 0) {
                    DownloadAdapter adapter = (DownloadAdapter) this.adapter;
                    if (pos < adapter.items.size()) {
                        long id = adapter.getItem(pos).id;
                        // The id is read before the item is removed from the adapter, because the
                        // removal shifts later rows into pos.
                        DownloadManager.activeTasks.remove(id);
                        adapter.insertOrRemoveItem(null, pos);
                        adapter.notifyItemRemoved(pos);
                        // Cancels the notification whose id NotificationHelper.toShortId derives
                        // from the long download id.
                        int notificationId = NotificationHelper.toShortId(id);
                        NotificationHelper.cancelNotification(adapter.activity, notificationId);
                    }
                }
                return;
            }
            default: {
                int pos = vh.getBindingAdapterPosition();
                TabsAdapter.closeTab((TabsAdapter) this.adapter, pos);

            }
        }

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
        // Rows are not reordered by dragging.
        return false;
    }
}

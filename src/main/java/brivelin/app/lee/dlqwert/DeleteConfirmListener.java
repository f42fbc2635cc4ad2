/*
 * Confirms deletion from the download list in one of two modes, chosen by whether a MenuItem was
 * given: without one it removes the single row at position, and with one it removes every selected
 * row. In both modes, rows whose status is 3 stay in place. Each removed row is taken out of the
 * adapter and announced with notifyItemRemoved. The single mode cancels its download directly,
 * while the selection mode collects the ids and hands them to an ActivityHolder on a new thread.
 */
package brivelin.app.lee.dlqwert;

import android.content.DialogInterface;
import android.view.MenuItem;

import app.task.ActivityHolder;

import java.util.ArrayList;
import java.util.Collections;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MenuItem menuItem;
    public final DownloadAdapter adapter;

    public final int position;

    public DeleteConfirmListener(int position, MenuItem menuItem, DownloadAdapter adapter) {
        this.menuItem = menuItem;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes before any work, even when nothing ends up removed.
        dialog.dismiss();
        DownloadAdapter adapter = this.adapter;

        if (menuItem == null) {
            int position = this.position;
            if (((DownloadInfo2) adapter.items.get(position)).status != 3) {
                DownloadInfo2 info = adapter.getItem(position);
                // The item is read before removal because its id is still needed after the row is
                // gone.
                adapter.insertOrRemoveItem(null, position);
                adapter.notifyItemRemoved(position);
                long downloadId = info.id;
                DownloadAdapter.cancelDownload(adapter.activity, downloadId, false);
            }
        } else {
            DlqwertActivityQw activity = adapter.activity;
            MenuItem delete = menuItem;
            delete.setVisible(false);
            int sz = activity.adapter.selectedPositions.size();
            if (sz <= 0) {
                activity.adapter.exitSelectionMode();
                return;
            }
            ArrayList<Long> ids = new ArrayList<>();
            Collections.sort(activity.adapter.selectedPositions);
            // Walk from the highest position down so removals keep lower indices valid
            for (int r = sz - 1; r > -1; --r) {
                int position = (Integer) activity.adapter.selectedPositions.get(r);
                DownloadInfo2 info = activity.adapter.getItem(position);
                if (info.status != 3) {
                    long defId = info.id;
                    activity.adapter.insertOrRemoveItem(null, position);
                    activity.adapter.notifyItemRemoved(position);
                    ids.add(defId);
                }
            }
            // If only status-3 rows were selected, selection mode ends and the list stays
            // unchanged.
            if (ids.isEmpty()) {
                activity.adapter.exitSelectionMode();
                return;
            }
            activity.adapter.selectedPositions.clear();
            sz = ids.size();
            if (sz > 0) {
                // The ids are processed on a new thread, off the UI thread.
                ActivityHolder runnable = new ActivityHolder(
                        sz, ids, activity);
                (new Thread(runnable)).start();
            }
        }
    }
}

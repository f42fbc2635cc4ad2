/*
 * Click handler for a download row's buttons, selected by n. A value of 0 stops the row's running
 * task, and any other value asks for delete confirmation through DialogHelper. Stopping updates
 * the task's DownloadInfo, rebuilds the row item from it and refreshes the notification, then
 * schedules a retry.
 */
package brivelin.app.lee.dlqwert;

import android.text.Html;
import android.view.View;

import app.media2.ProgressNotifier;
import download.DownloadNotifier;

public final class StopClickListener implements View.OnClickListener {
    public final DownloadViewHolder holder;
    public final int n;

    public StopClickListener(DownloadViewHolder holder, int n) {
        this.n = n;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (n) {
            case 0: {
                DownloadViewHolder holder = this.holder;
                int pos = holder.getBindingAdapterPosition();
                if (pos >= 0 && pos < holder.adapter.items.size()) {
                    long id = ((DownloadInfo2) holder.adapter.items.get(pos)).id;
                    // Only tasks listed in startedIds can be stopped; a tap on any other row does
                    // nothing.
                    DownloadTask task = (DownloadTask) DownloadManager.startedIds.get(id);
                    if (task != null) {

                        task.stopProgressTimer();
                        task.cancelled = true;

                        DownloadInfo di = task.download;
                        // Status is set to 2, the same value passed to ProgressNotifier.update
                        // below. Progress is reset to -1, and the status and title texts are
                        // cleared.
                        di.status = 2;
                        di.descriptionText = Html.fromHtml("Stopping", Html.FROM_HTML_MODE_LEGACY);
                        di.progressPercent = -1;
                        di.statusText = null;
                        di.title = null;

                        // The list item is replaced with one rebuilt from the changed
                        // DownloadInfo, so notifyItemChanged redraws the row with the new state.
                        DownloadInfo2 i2 = DownloadNotifier.toListItem(holder.activity, task.download);
                        holder.adapter.items.set(pos, i2);
                        holder.adapter.notifyItemChanged(pos);

                        ProgressNotifier.update(task, 2, false);
                        DownloadTask.scheduleRetry(id);
                        M3u8Downloader downloader = di.progressListener;
                        // When an M3u8Downloader is attached, it is also given the error
                        // "stopped".
                        if (downloader != null)
                            downloader.setError("stopped");

                    }
                }
                return;
            }
            default: {
                DownloadViewHolder holder = this.holder;
                int pos = holder.getBindingAdapterPosition();
                if (pos >= 0 && pos < holder.adapter.items.size()) {
                    DialogHelper.showDeleteConfirm(pos, null, holder.adapter);
                }
            }
        }
    }
}

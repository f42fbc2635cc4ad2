/*
 * Handles clicks on rows of a QualityAdapter2 list, with the mode given at construction choosing
 * the behavior. Mode 0 treats the clicked view as a radio button and moves the adapter's single
 * selection to this row, sometimes also rescheduling the adapter's refresh task. Any other mode
 * starts work for the row: it updates the row's AdFlags and redraws it, then queues one
 * DownloadStarter per URL on the AppUtils single-queue executor. All the starters share one
 * ItemProgressUpdater.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import brivelin.app.lee.dlqwert.M3u8Downloader;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.util.ArrayList;

import app.dialog.listeners.ActionTask;
import app.runnable.DownloadStarter;

public final class ItemClickListener implements View.OnClickListener {
    public final QualityAdapter2 adapter;
    public final QualityViewHolder holder;
    /**
     * 0 selects the single-choice behavior; every other value takes the download branch.
     */
    public final int mode;

    public ItemClickListener(QualityViewHolder holder, QualityAdapter2 adapter, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                QualityViewHolder holder2 = (QualityViewHolder) this.holder;
                // The binding position is -1 once the holder is no longer bound, so stale clicks
                // are dropped. The upper check covers an items array that is now shorter than the
                // position.
                int adapterPostion = holder2.getBindingAdapterPosition();
                if (adapterPostion >= 0) {
                    QualityAdapter2 adapter = (QualityAdapter2) this.adapter;
                    if (adapterPostion < adapter.items.length) {
                        // Only a real touch (isPressed) reschedules the refresh. Removing the task
                        // before posting it means a burst of clicks collapses into one run 250 ms
                        // after the last click.
                        if (WvqwertActivityQw.isFirstRun && adapter.callback != null && view.isPressed()) {
                            ActionTask task = adapter.refreshTask;
                            view.removeCallbacks(task);
                            view.postDelayed(task, 250L);
                        }
                        // Unchecks the previous button before remembering this one, so at most one
                        // row stays checked; clicking the already selected row changes nothing.
                        // The cast below requires mode 0 to be attached only to RadioButton views.
                        if (adapter.selectedIndex != adapterPostion) {
                            CompoundButton compoundButton = adapter.selectedButton;
                            if (compoundButton != null) compoundButton.setChecked(false);
                            adapter.selectedButton = (RadioButton) view;
                            adapter.selectedIndex = adapterPostion;
                        }
                    }
                }
                return;

            default:
                QualityViewHolder holder3 = (QualityViewHolder) this.holder;
                int bindingAdapterPosition = holder3.getBindingAdapterPosition();
                if (bindingAdapterPosition >= 0) {
                    QualityAdapter2 adapter = (QualityAdapter2) this.adapter;
                    if (bindingAdapterPosition < adapter.items.length) {
                        Context context = view.getContext();
                        // A view whose context is not an Activity ends the click with no change to
                        // the row.
                        Activity activity = context instanceof Activity ? (Activity) context : null;
                        if (activity == null) return;

                        AdFlags flags = adapter.items[bindingAdapterPosition];
                        AdConfig config = flags.owner;
                        // A config that already has sizeLong set resets the row to idle (neither
                        // pending nor enabled) and redraws it without starting anything.
                        if (config.sizeLong != null) {
                            flags.pending = false;
                            flags.enabled = false;
                            adapter.notifyItemChanged(bindingAdapterPosition);
                            return;
                        }

                        // The same reset applies when M3u8Downloader.isPlaylistUrl accepts the
                        // base URL and no sizeUrl is available.
                        if (M3u8Downloader.isPlaylistUrl(config.url) && config.sizeUrl == null) {
                            flags.pending = false;
                            flags.enabled = false;
                            adapter.notifyItemChanged(bindingAdapterPosition);
                            return;
                        }

                        flags.enabled = true;
                        flags.pending = false;
                        // Passing flags as the payload asks RecyclerView for a partial rebind of
                        // this row rather than a full one.
                        adapter.notifyItemChanged(bindingAdapterPosition, flags);
                        ItemProgressUpdater progressListener = new ItemProgressUpdater(flags, bindingAdapterPosition);

                        ArrayList list = new ArrayList<>();
                        // The size-specific URL is preferred over the base URL, and the same holds
                        // for the extra URL. For example, sizeUrl null and url set gives url. The
                        // list holds at most two entries, and nulls are skipped.
                        String url = config.sizeUrl != null ? config.sizeUrl : config.url;
                        if (url != null) list.add(url);

                        String url2 = config.sizeUrlExtra != null ? config.sizeUrlExtra : config.urlExtra;
                        if (url2 != null) list.add(url2);

                        java.util.Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            String value = (String) iterator.next();
                            // With two URLs, two DownloadStarter tasks are submitted in list
                            // order, and both report through the same progressListener.
                            AppUtils.getSingleQueueExecutor().execute(new DownloadStarter(value, adapter, activity, progressListener));
                        }
                    }
                }
                return;
        }
    }
}

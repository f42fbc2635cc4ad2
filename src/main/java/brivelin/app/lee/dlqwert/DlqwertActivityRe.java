/*
 * Shows items received from others in a DownloadAdapter2, titled "Received From Others" with an
 * item count as subtitle. onCreate starts a ListRefreshTask built with 1 on the primary executor,
 * while the refreshTask field, built with 0, is removed from the recycler view's callbacks in
 * onDestroy. Selection goes through DownloadAdapter2's static helpers, and "cancel all" also
 * prunes the saved "sp_receiving" list. onNewIntent reloads the rows from the static receivedList
 * when its size differs from the shown list, and otherwise moves the highlight to the intent's
 * key.
 */
package brivelin.app.lee.dlqwert;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import compat.HostActivity;
import helpers.ChunkRequester;
import com.google.gson.Gson;
import app.dialog.listeners.DialogButtonListener;
import androidx.appcompat.app.ActionBar;
import brivelin.app.media.AppUtils;

import brivelin.app.media.AdHolder;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import brivelin.app.media.RewardListener;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class DlqwertActivityRe extends HostActivity {

    public RecyclerView recyclerView;
    public Menu menu;

    /**
     * Removed from the recycler view's pending callbacks in onDestroy so it cannot run on a
     * destroyed screen.
     */
    public final ListRefreshTask refreshTask = new ListRefreshTask(this, 0);
    public static long lastReceivedId;
    public ProgressBar progressBar;
    /**
     * Set true in onDestroy.
     */
    public boolean destroyed;
    /**
     * Null until rows are loaded; the menu actions and onNewIntent return early while it is null.
     */
    public DownloadAdapter2 adapter;
    public RewardListener bannerHelper;
    public Toolbar toolbar;
    @Override
    public final void onBackPressed() {
        if (adapter != null && DownloadAdapter2.hasSelection(adapter)) {
            DownloadAdapter2.clearSelection(adapter);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        androidx.activity.EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dl_progress);

        if (AppUtils.hasNoStorage()) {
            AppUtils.discoverStorageRoots(this);
        }
        progressBar = this.findViewById(R.id.pb_bar);
        recyclerView = this.findViewById(R.id.rv_progress);
        // No change animation, so row updates redraw in place.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Received From Others");
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ExecutorService _executor = AppHelper.getPrimaryExecutor();
        ListRefreshTask task = new ListRefreshTask(this, 1);
        ((ThreadPoolExecutor) _executor).execute(task);

        AdHolder adManager = AdHolder.instance;
        if (adManager != null) {
            adManager.attach(this);
            adManager = AdHolder.instance;
            bannerHelper = new RewardListener(this.findViewById(R.id.ad_container), adManager.adSizeOnRv);
            adManager.loadBanner(this, bannerHelper);
        }
        FileqwertFolderActivityQw.setupWindowInsets(getWindow());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_downloads, menu);
        // The downloads menu is reused with the speed item hidden.
        menu.findItem(R.id.action_speed)
                .setVisible(false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int iId = item.getItemId();
        if (iId == android.R.id.home) {
            if (adapter != null && DownloadAdapter2.hasSelection(adapter)) {
                DownloadAdapter2.clearSelection(adapter);
            } else {
                finish();
            }
        } else {
            // Until the list loads, every item other than home is consumed without action.
            if (adapter == null) {
                return true;
            }
            if (iId == R.id.action_select_all) {
                // Each row is flagged selected and redrawn with itself as payload; selection mode
                // and the delete item follow only when hasSelection reports a selection, so an
                // empty list changes nothing.
                for (int i = 0, size = adapter.items.size(); i < size; i++) {
                    DownloadItem item3 = (DownloadItem) adapter.items.get(i);
                    item3.selected = true;
                    adapter.notifyItemChanged(i, item3);
                }
                if (DownloadAdapter2.hasSelection(adapter)) {
                    adapter.selectionMode = true;
                    menu.findItem(R.id.action_delete).setVisible(true);
                }
            } else if (iId != R.id.action_cancel_all) {
                if (iId == R.id.action_delete) {
                    ProgressBar progressBar = this.progressBar;
                    // Deletion happens only after confirmation; ShowViewClickListener gets the
                    // adapter, the progress bar and this activity.
                    new AlertDialog.Builder(this)
                            .setTitle("Confirmation")
                            .setMessage("Permanently delete all the selected file(s)?\n\nThis action cannot be undone.")
                            .setNegativeButton("Cancel", new DialogButtonListener(24))
                            .setPositiveButton("Confirm", new ShowViewClickListener(adapter, progressBar, this))
                            .create()
                            .show();
                }
            } else {
                // The saved receiving list is loaded and its size kept, to detect afterwards
                // whether anything was pruned.
                ArrayList _list = AppHelper.loadReceivingList(this);
                int size = _list.size();
                // Walks backwards so removals do not shift unvisited rows. Rows without a path are
                // kept; the others are removed from the list, passed to removeItem and dropped
                // from the saved list by key when found there.
                for (int i = adapter.items.size() - 1; i > -1; i--) {
                    DownloadItem item2 = (DownloadItem) adapter.items.get(i);
                    if (item2.path == null) {
                        continue;
                    }
                    adapter.items.remove(i);
                    adapter.notifyItemRemoved(i);

                    DownloadAdapter2.removeItem(this, item2, false, true);
                    int index = AppHelper.indexOfReceiving(item2.key, _list);
                    if (index == -1) {
                        continue;
                    }
                    _list.remove(index);
                }
                // Saved back as Gson JSON under "sp_receiving" only when at least one entry was
                // removed.
                if (size != _list.size()) {
                    ChunkRequester.putString(this, "sp_receiving", new Gson().toJson(_list));
                }
                DlqwertActivityRe host = adapter.activity;
                // Selection mode ends when no selected row is left.
                if (!DownloadAdapter2.hasSelection(host.adapter)) {
                    DownloadAdapter2.exitSelectionMode(host.adapter);

                }
                updateSubtitle();
            }
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        // Cancels a pending post of refreshTask.
        recyclerView.removeCallbacks(refreshTask);
        AdHolder adManager = AdHolder.instance;
        if (adManager != null && bannerHelper != null) {
            AdHolder.destroyBanner(bannerHelper);
            bannerHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent i) {
        super.onNewIntent(i);

        if (adapter == null) {
            return;
        }
        // The key arrives here as a String extra.
        String key = i.getStringExtra("intent_dl_id");
        // When the static receivedList holds a different number of items, the rows are replaced by
        // a reversed copy, so [a, b, c] shows as c, b, a, and the whole list is redrawn.
        if (receivedList != null && receivedList.size() != adapter.items.size()) {
            adapter.items = new ArrayList<>(receivedList);
            Collections.reverse(adapter.items);
            adapter.selectedKey = key;
            adapter.notifyDataSetChanged();
            updateSubtitle();
            return;
        }
        // Highlight index before and after the key change; both rows are redrawn only when the
        // highlight moved, and the list scrolls to the new row when one matches.
        int index = adapter.findSelectedIndex();
        adapter.selectedKey = key;
        int newIndex = adapter.findSelectedIndex();
        if (index != newIndex) {
            if (index != -1) {
                adapter.notifyItemChanged(index);
            }
            if (newIndex != -1) {
                adapter.notifyItemChanged(newIndex);
            }
        }
        if (newIndex != -1) {
            recyclerView.scrollToPosition(newIndex);
        }
    }

    public static ArrayList receivedList;

    /**
     * 3 rows give the subtitle "3 items"; nothing happens before the adapter exists.
     */
    public final void updateSubtitle() {
        if (adapter != null) {
            int count = adapter.items.size();
            toolbar.setSubtitle(count + " items");
        }
    }
}

/*
 * A Runnable with two modes for the received-files screen. Mode 0 is the refresh loop, which
 * reposts itself every second. It updates in-progress rows, gives finished rows their success
 * text, and rebuilds the list whenever the shared received list changes size. Any other mode loads
 * the received list if needed, computes each item's progress and builds a new adapter. It then
 * hands off to the UI thread through ActionRunnable mode 6.
 */
package brivelin.app.lee.dlqwert;

import brivelin.app.media.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class ListRefreshTask implements Runnable {
public final int mode;
public final DlqwertActivityRe activity;
  
  public ListRefreshTask(DlqwertActivityRe activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (mode) {
    case 0: {
      final DlqwertActivityRe activity = this.activity;
      // Once the activity is destroyed or gone, the task does not repost itself, which ends the
      // loop.
      if (!activity.destroyed && !AppHelper.isActivityGone(activity)) {
        DownloadAdapter2 dlAdapt = activity.adapter;
        ArrayList<DownloadItem> items;
        if (dlAdapt != null && (items = dlAdapt.items) != null) {
          ArrayList<DownloadItem> receivedList = DlqwertActivityRe.receivedList;
          // Only a size difference between the adapter's list and the shared list triggers a full
          // rebuild.
          if (receivedList == null || items.size() == receivedList.size()) {
            int size = activity.adapter.items.size();
            for (int i = 0; i < size; i++) {
              DownloadItem item = (DownloadItem) activity.adapter.items.get(i);
              if (item.inProgress) {
                DownloadAdapter2.updateItemProgress(activity, item);
                activity.adapter.notifyItemChanged(i, item);
              } else {
                // A finished item whose status does not yet say "Success" gets its final text
                // once. Later passes skip it.
                if (item.path != null && !((item.statusHtml != null) && item.statusHtml.contains("Success"))) {
                  item.statusHtml = DownloadAdapter2.successHtml(activity, new File(item.path).length());
                  activity.adapter.notifyItemChanged(i, item);
                }
              }
            }
          } else {
            // The copy is reversed so the newest received item appears first.
            activity.adapter.items = new ArrayList<>(DlqwertActivityRe.receivedList);
            Collections.reverse(activity.adapter.items);
            activity.adapter.notifyDataSetChanged();
            activity.updateSubtitle();
          }
        }
        
        // Reposting happens whether or not an adapter exists yet, so the loop keeps going until
        // the activity goes away.
        activity.recyclerView.postDelayed(activity.refreshTask, 1000L);
      }
      break;
    }
    default: {
      if (DlqwertActivityRe.receivedList == null) {
        AppHelper.loadReceivingUploads(activity);
      }
      for (DownloadItem item : (ArrayList<DownloadItem>) DlqwertActivityRe.receivedList) {
        DownloadAdapter2.updateItemProgress(activity, item);
      }
      ArrayList<DownloadItem> receivedList = new ArrayList<>(DlqwertActivityRe.receivedList);
      Collections.reverse(receivedList);
      DownloadAdapter2 dlAdapter = new DownloadAdapter2();
      dlAdapter.items = receivedList;
      dlAdapter.activity = activity;
      dlAdapter.selectedBackground = dlAdapter.activity.getDrawable(2131231287);
      activity.adapter = dlAdapter;
      // The intent extra chooses which row is highlighted when the list first appears.
      dlAdapter.selectedKey = activity.getIntent().getStringExtra("intent_dl_id");
      if (!AppHelper.isActivityGone(activity)) {
        activity.runOnUiThread(new ActionRunnable(6, this));
      }
    }
    }
  }
}

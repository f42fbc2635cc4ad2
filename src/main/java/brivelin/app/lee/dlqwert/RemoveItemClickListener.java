/*
 * Confirm handler for deleting one row. It removes the item from the adapter at the stored
 * position straight away, then runs ActionRunnable mode 3 with this listener on the primary
 * executor.
 */
package brivelin.app.lee.dlqwert;

import android.content.DialogInterface;

import brivelin.app.media.AppHelper;

import java.util.concurrent.ThreadPoolExecutor;

public final class RemoveItemClickListener implements DialogInterface.OnClickListener {
  public final DownloadItem item;
  public final DownloadAdapter2 adapter;
  public final DlqwertActivityRe activity;
  public final int position;

  public RemoveItemClickListener(DownloadAdapter2 adapter, int position, DlqwertActivityRe activity, DownloadItem item) {
    this.adapter = adapter;
    this.position = position;
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    DownloadAdapter2 adapter = this.adapter;
    int position = this.position;
    // Removal is by index, so the stored position must still point at this item when the button is
    // pressed.
    adapter.items.remove(position);
    adapter.notifyItemRemoved(position);
    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) AppHelper.getPrimaryExecutor();
    ActionRunnable actionRunnable = new ActionRunnable(3, this);
    threadPoolExecutor.execute(actionRunnable);
  }
}

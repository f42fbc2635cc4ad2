/*
 * Dialog button handler that makes the stored view visible on the UI thread. It then queues
 * ActionRunnable mode 5 with this listener on the primary executor, so that work runs after the
 * dialog callback has returned.
 */
package brivelin.app.lee.dlqwert;

import android.content.DialogInterface;
import android.view.View;

import brivelin.app.media.AppHelper;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShowViewClickListener implements DialogInterface.OnClickListener {
  public final DownloadAdapter2 adapter;
  public final View view;
  public final DlqwertActivityRe activity;

  public ShowViewClickListener(DownloadAdapter2 adapter, View view, DlqwertActivityRe activity) {
    this.adapter = adapter;
    this.view = view;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // Showing the view happens before the background work is queued, so it is visible before that
    // work begins.
    this.view.setVisibility(View.VISIBLE);
    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) AppHelper.getPrimaryExecutor();
    ActionRunnable actionRunnable = new ActionRunnable(5, this);
    threadPoolExecutor.execute(actionRunnable);
  }
}

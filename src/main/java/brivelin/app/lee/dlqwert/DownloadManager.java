/*
 * Starts downloads. Each call logs an analytics event named after the referer host. If another
 * download is already active, the new task is only queued and the user is told so. Otherwise the
 * task is reset to a running state, the activity's handler is notified and the download service is
 * started. activeTasks and startedIds together decide what counts as active. idSalt keeps ids
 * built from the clock distinct when several are made in the same millisecond.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.internal.measurement.zzff;
import com.google.firebase.analytics.FirebaseAnalytics;

import compat.ContextHelper;

import brivelin.app.media.AppHelper;
import brivelin.app.media.Analytics;

import tasks.DeferredAction;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DownloadManager {
/**
 * Maps download id to DownloadInfo. It may be null, and findActiveDownloadId treats null as having
 * no active download.
 */
public static ConcurrentHashMap activeTasks;
public static int idSalt;
public static final ConcurrentHashMap startedIds = new ConcurrentHashMap<>();

  /**
   * getColor returns an ARGB int, so an opaque red turns into "ffff0000". Dropping the first two
   * characters removes the alpha and gives "#ff0000".
   */
  public static String colorToHex(Context context, int color) {
    return "#" + Integer.toHexString(context.getColor(color)).substring(2);
  }

  /**
   * Returns the id of a task that is running or is listed in startedIds, or -1 when there is none.
   * ConcurrentHashMap does not define an iteration order, so when several tasks qualify, which one
   * is returned is not fixed.
   */
  public static long findActiveDownloadId() {
    if (activeTasks != null) for (Iterator iterator = activeTasks.keySet().iterator(); iterator.hasNext();) {
      DownloadInfo task = (DownloadInfo)activeTasks.get((Long)iterator.next());
      if (task != null) {
        if (task.running || startedIds.containsKey(task.id)) {
          return task.id;
        }
      }
    }
    return -1L;
  }


  public static void startDownload(Context context, DownloadInfo task, boolean fromProgressReceiver, int bufferSize) {
    String host = task.referer;
    if (host != null) host = Uri.parse(host).getHost();
    if (Analytics.instance == null) Analytics.instance = new Analytics(context);
    Bundle params = new Bundle();
     // The event parameter is the referer's host. It falls back to "download" when there is no
     // referer or the referer has no host.
     if (host == null) {
      params.putString("event", "download");
    } else {
      params.putString("event", host);
    }
    host = params.toString();
    Analytics firebaseSetting = Analytics.instance;
    FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) firebaseSetting.firebaseAnalytics;
    zzff obgAnalyticsQuery = firebaseAnalytics.a;
    obgAnalyticsQuery.b(new com.google.android.gms.internal.measurement.n_2(obgAnalyticsQuery, (String) null, "hd_download", params, false));
    task.bufferSize = bufferSize;
    // A result other than -1 means another download is active, so this task takes the queuing
    // branch.
    long activeId = findActiveDownloadId();
    if (activeId != -1L) {
      long downloadId = task.id;
      // A task that is not the active one has its startTime set to its own id, or to a fresh
      // clock-plus-salt value when the call did not come from the progress receiver.
      if (downloadId != activeId) {
        if (!fromProgressReceiver) {
          downloadId = System.currentTimeMillis() + ++idSalt;
        }
        task.startTime = downloadId;
      }
      if (fromProgressReceiver) {
        Handler handler = DlqwertActivityQw.handler;
        if (handler != null) {
          handler.obtainMessage(11, task).sendToTarget();
        }
      }
      Activity targetActivity = null;
      if (context instanceof Activity) {
        targetActivity = (Activity) context;
      }
      // If the activity is still alive, the queued message is shown on the UI thread and the
      // method returns without starting the service.
      if (!AppHelper.isActivityGone(targetActivity)) {
        targetActivity.runOnUiThread(new DeferredAction(26, targetActivity, "Files added to the queue for download..."));
        return;
      }
    } else {
      Activity targetActivity = null;
      if (context instanceof Activity) {
        targetActivity = (Activity) context;
      }
      if (!AppHelper.isActivityGone(targetActivity)) {
        targetActivity.runOnUiThread(new DeferredAction(26, targetActivity, "Download started..."));
      }
      // Clears the results of any earlier run, marks the task running with status 1, and sets -1
      // for the start time and for the percent.
      task.statusText = null;
      task.title = null;
      task.descriptionText = null;
      task.filePath = null;
      task.errorMessage = null;
      task.startTime = -1L;
      task.running = true;
      task.status = 1;
      task.progressPercent = -1;
      Handler handler = DlqwertActivityQw.handler;
      if (handler != null) {
        // Message 10 announces a normal start. Message 11 is used when the call came from the
        // progress receiver, matching the queued branch.
        int msgIdCode = 10;
        if (fromProgressReceiver) msgIdCode = 11;
        handler.obtainMessage(msgIdCode, task).sendToTarget();
      }
      Intent intent = new Intent(context, DlqwertServiceQw.class);
      String actionName = "action_download";
      intent.setAction(actionName);
      intent.putExtra("intent_dl_id", task.id);
      try {
        // From API 26 onward a service started while the app may be in the background has to be a
        // foreground service. Any exception while starting it is swallowed, and the task stays
        // marked running.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
          ContextHelper.startForegroundService(context, intent);
        } else {
          context.startService(intent);
        }
      } catch (Exception e) {
        return;
      }
    }
  }
}

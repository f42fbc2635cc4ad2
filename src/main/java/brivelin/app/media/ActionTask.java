/*
 * Runs one of several deferred jobs on a timer thread, chosen by the mode given at construction,
 * with the payload cast to the type that mode expects. Depending on the mode, it resets ad retry
 * state, clears a shown flag, runs a background task, stops a foreground service, records first
 * use in preferences, drops a disconnected device from a pending list, refreshes a download's
 * progress text, or hands a browser reload back to the UI thread. The casts are unchecked, so each
 * mode must be paired with its payload type or run() throws ClassCastException. Mode 6 keeps byte
 * counts on its DownloadProgress payload between ticks, so it is meant to run repeatedly against
 * the same progress object.
 */
package brivelin.app.media;

import android.app.Service;
import android.text.Html;
import android.text.format.Formatter;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadProgress;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.lee.browser.BrowserUiTask;
import brivelin.app.lee.browser.WvqwertActivityQw;
import app.media2.ProgressNotifier;
import download.DownloadNotifier;
import storage.BitmapSaver;
import storage.StorageHelper;

import java.io.File;
import java.util.TimerTask;

public final class ActionTask extends TimerTask {
    public final int mode;
    public final Object payload;

    public ActionTask(int i, Object obj) {
        this.mode = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        File[] listFiles;
        // Any mode outside 0 to 6 falls into the default branch, which treats the payload as the
        // browser activity.
        switch (this.mode) {
            case 0: {
                AdHolder consent = (AdHolder) this.payload;
                // The pending retry timer is cancelled before its reference is dropped, so it
                // cannot fire after the reset, and the index restarts at 0.
                DownloadTask.cancelTimer(consent.retryTimer);
                consent.retryTimer = null;
                consent.admobIndex = 0;
                return;
            }
            case 1:
                ((AdConsentJson) this.payload).shown = false;
                return;
            case 2:
                ((BackgroundTask) this.payload).run();
                return;
            case 3: {
                Service service = (InstafbClipboardServiceQw) this.payload;
                // Passing true also removes the foreground notification, so the service does not
                // leave it behind when it stops itself.
                service.stopForeground(true);
                service.stopSelf();
                return;
            }
            case 4: {
                // The pending flag is cleared whether or not the activity is still alive.
                LaunchFlags.pending = false;
                MainActivity mainActivity = (MainActivity) this.payload;
                // The current time is written under app_used only when the activity is alive and
                // no value exists yet, so the first timestamp is kept and later runs never
                // overwrite it.
                if (!AppHelper.isActivityGone(mainActivity) && AppHelper.prefString(mainActivity, "app_used", null) == null) {
                    AppHelper.prefString(mainActivity, "app_used", String.valueOf(System.currentTimeMillis()));
                }
                return;
            }
            case 5: {
                AwayModeHelper helper = AwayModeHelper.instance;
                // The static instance may be null if the helper was never created, and then
                // nothing happens.
                if (helper != null) {
                    ConnectedDevice state = (ConnectedDevice) this.payload;
                    // The device is removed only if it is still disconnected when the timer fires,
                    // so reconnecting within the delay keeps it in the list.
                    if (!state.connected) {
                        helper.pendingItems.remove(state);
                    }
                }
                return;
            }
            case 6: {
                DownloadProgress progress = (DownloadProgress) this.payload;
                DownloadTask downloadTask = progress.task;
                DownloadInfo downloadInfo = downloadTask.download;
                if (downloadTask.cancelled || !downloadInfo.running) {
                    // Stopping the timer here is what ends the ticks once a download is cancelled
                    // or no longer running.
                    progress.task.stopProgressTimer();
                    return;
                } else if (downloadInfo.status == 1) {
                    long downloaded = 0;
                    // With range support the download is held as parts in a chunk directory, so
                    // the downloaded size is the sum of their lengths. A missing directory or a
                    // failed listing counts as 0.
                    if (downloadInfo.acceptsRanges) {
                        File file = new File(DownloadTask.chunkDirPath(downloadInfo));
                        if (file.exists() && (listFiles = file.listFiles()) != null) {
                            for (File part : listFiles) {
                                downloaded += part.length();
                            }
                        }
                    } else {
                        // Without ranges there is a single file, whose path depends on the task's
                        // current merge stage.
                        downloaded = new File(DownloadTask.buildFilePath(downloadInfo, downloadTask.mergeStage)).length();
                    }
                    // The delta is the growth since the last tick. For example, a previous
                    // 3,000,000 and a current 3,500,000 give 500,000, which is shown as a
                    // per-second rate.
                    long delta = downloaded - progress.downloadedBytes;
                    progress.downloadedBytes = downloaded;
                    // First tick has no previous size to compare with
                    if (delta == downloaded) {
                        delta = 0;
                    }
                    downloadInfo.statusText = delta > 0 ? Formatter.formatFileSize(progress.context, delta) + "/s" : "0 b/s";
                    String str = null;
                    if (downloadInfo.totalSize > 0) {
                        // Worked example: 3,500,000 of 10,000,000 gives 35. The result is clamped
                        // to 0..100 because the bytes on disk can exceed the reported total.
                        int round = Math.round((((float) downloaded) / ((float) downloadInfo.totalSize)) * 100.0f);
                        if (round < 0) {
                            round = 0;
                        } else if (round > 100) {
                            round = 100;
                        }
                        downloadInfo.progressPercent = round;
                        String totalText = Formatter.formatFileSize(progress.context, downloadInfo.totalSize);
                        String downloadedText = Formatter.formatFileSize(progress.context, downloaded);
                        // The &#9679; entity is a dot separator. It is rendered when Html.fromHtml
                        // parses the string below.
                        str = round + "% &#9679; " + StorageHelper.formatProgress(downloadedText, totalText);
                        if (delta > 0) {
                            long remaining = downloadInfo.totalSize - downloaded;
                            // If the remaining bytes fit within one tick's growth, "1s left" is
                            // shown. Otherwise the remaining bytes are divided by the delta in
                            // float, e.g. 6,500,000 / 500,000 = 13 passed to formatTimeLeft.
                            if (remaining <= delta) {
                                downloadInfo.title = "1s left";
                            } else {
                                downloadInfo.title = DownloadNotifier.formatTimeLeft(Math.round(1.0f / delta * remaining));
                            }
                        } else {
                            downloadInfo.title = null;
                        }
                    } else {
                        // With an unknown total, the percent becomes -1 and no time left is shown,
                        // and the description falls back to the "downloaded..." text below.
                        downloadInfo.progressPercent = -1;
                        downloadInfo.title = null;
                    }
                    if (str == null) {
                        str = Formatter.formatFileSize(progress.context, downloaded) + " downloaded...";
                    }
                    downloadInfo.descriptionText = Html.fromHtml(str, 0);
                    ProgressNotifier.update(progress.task, 3, true);
                } else if (downloadInfo.status == 3 || downloadInfo.status == 50) {
                    // Status 3 measures the merged file for the current stage, while status 50
                    // measures the bitmap saver's output path.
                    File file2 = new File(downloadInfo.status == 3 ? DownloadTask.buildFilePath(downloadInfo, progress.task.mergeStage) : BitmapSaver.outputPath(downloadInfo));
                    long length = file2.length();
                    long total = downloadInfo.totalSize;
                    int round2 = Math.round((((float) length) / ((float) total)) * 100.0f);
                    if (round2 < 0) {
                        round2 = 0;
                    } else if (round2 > 100) {
                        round2 = 100;
                    }
                    downloadInfo.progressPercent = round2;
                    downloadInfo.descriptionText = Html.fromHtml(round2 + "% &#9679; " + StorageHelper.formatProgress(Formatter.formatFileSize(progress.task.context, length), Formatter.formatFileSize(progress.task.context, total)), 0);
                    // This branch tracks growth in lastBytes, separate from the downloadedBytes
                    // used by status 1, and the delta only drives the time-left title, not a
                    // speed.
                    long delta = length - progress.lastBytes;
                    if (delta > 0) {
                        long remaining = total - length;
                        if (remaining <= delta) {
                            downloadInfo.title = "1s left";
                        } else {
                            downloadInfo.title = DownloadNotifier.formatTimeLeft(Math.round(1.0f / delta * remaining));
                        }
                    } else {
                        downloadInfo.title = null;
                    }
                    // The new length is stored after the delta is used, so the next tick compares
                    // against this one.
                    progress.lastBytes = length;
                    ProgressNotifier.update(progress.task, 3, true);
                }
                return;
            }
            default: {
                WvqwertActivityQw browserActivity = (WvqwertActivityQw) this.payload;
                // The reload timer reference is cleared before anything else so that a new one can
                // be scheduled, and the UI work is posted only while the activity is alive.
                browserActivity.reloadTimer = null;
                if (!AppHelper.isActivityGone(browserActivity)) {
                    browserActivity.runOnUiThread(new BrowserUiTask(6, this));
                }
                return;
            }
        }
    }
}

/*
 * Builds and registers one DownloadInfo from a URL, file name and referer, then hands it to
 * DownloadManager.startDownload. Thread count and buffer size come from the in-memory slow-speed
 * config when it exists, or from saved preferences otherwise. An id of -1 means a new download,
 * which gets a fresh clock-based id.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;

import download.DownloadNotifier;
import speed.SlowSpeedConfig;

import brivelin.app.media.AppHelper;
import brivelin.app.media.MainActivity;

import storage.BitmapSaver;
import brivelin.app.media.AppUtils;

import java.io.File;

public final class DownloadTask2 implements Runnable {
  public final String fileName;
  public final String url;
  public final String referer;
  public final String extraUrl;
  public final long downloadId;
  public final Context context;
  
  public DownloadTask2(Context context, long downloadId, String extraUrl, String fileName, String url, String referer) {
    this.context = context;
    this.downloadId = downloadId;
    this.extraUrl = extraUrl;
    this.fileName = fileName;
    this.url = url;
    this.referer = referer;
  }

  @Override
  public final void run() {
    SlowSpeedConfig slowSpeedConfig = AppHelper.slowSpeedConfig;
    Context context = this.context;
    int chunkCount, bufferSize;
    if (slowSpeedConfig != null) {
      chunkCount = slowSpeedConfig.threads;
      bufferSize = slowSpeedConfig.chunkSize;
    } else {
      // Saved preferences use -1 for unset. Threads default to 1, while an unset chunk size stays
      // -1 and is passed on as is.
      chunkCount = AppHelper.prefInt(context, "sp_slow_speed_threads", -1);
      if (chunkCount == -1) chunkCount = 1;
      bufferSize = AppHelper.prefInt(context, "sp_slow_speed_chunks", -1);
      // The chunk preference is stored in kilobytes. For example, 64 becomes a 65536-byte buffer.
      if (bufferSize != -1) bufferSize = bufferSize * 1024;
    }
    long downloadId = this.downloadId;
    boolean fromReceiver = (downloadId != -1L);
    // The salt is incremented before use, so two ids made in the same millisecond still differ.
    if (!fromReceiver) downloadId = System.currentTimeMillis() + ++DownloadManager.idSalt;
    DownloadInfo task = new DownloadInfo();
    String extraUrl = this.extraUrl;
    if (extraUrl != null) {
      DownloadNotifier.stringPref(context, BitmapSaver.extraKey(downloadId), extraUrl);
    }
    task.id = downloadId;
    task.fileName = fileName;
    task.url = url;
    task.referer = referer;
    task.chunkCount = chunkCount;
    task.saveFolder = MainActivity.getSaveLocation(context);
    // If the saved folder no longer exists, the cached MainActivity.saveDirectory is cleared and
    // the location is asked for again.
    if (!new File(task.saveFolder).exists()) {
      MainActivity.saveDirectory = null;
      task.saveFolder = MainActivity.getSaveLocation(context);
    }

    // Playlist URLs get an M3u8Downloader as their progress listener, and their completed flag is
    // set.
    if (M3u8Downloader.isPlaylistUrl(task.url)) {
      task.progressListener = new M3u8Downloader(task);
      task.completed = true;
    }
    DownloadManager.activeTasks.put(downloadId, task);
    DownloadNotifier.saveRecord(context, task);
    // A positive size recorded for this URL's hash becomes the total size and is saved under the
    // task's size key.
    Long pendingSize = (Long) M3u8Downloader.pendingRequests.get(task.url.hashCode());
    if (pendingSize != null && pendingSize > 0) {
      task.totalSize = pendingSize;
      DownloadNotifier.putLong(context, DownloadNotifier.sizeKey(task.id), task.totalSize);
    }
    // The receiver flag is true exactly when this task created a new id itself.
    DownloadManager.startDownload(
      context, task, !fromReceiver, bufferSize
    );
  }
}

/*
 * A timer task with two jobs chosen by mode: mode 0 hops to the UI thread to run a DispatchTask
 * for an AdHolder, and any other mode refreshes the progress of an M3u8Downloader for its
 * DownloadTask. The download path checks the finished, stopped and error state under the
 * downloader's lock, then, outside it, turns segment counts or output file size into a percentage,
 * speed and description and passes them to ProgressNotifier. Speed is the byte gain since the
 * previous run, so it reads as bytes per second only when the timer fires once a second.
 */
package brivelin.app.media;

import android.app.Activity;
import android.text.Html;
import android.text.format.Formatter;

import text.StringFormatter;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.lee.dlqwert.M3u8Downloader;
import app.media2.ProgressNotifier;

import java.io.File;
import java.util.TimerTask;

public final class ProgressUpdateTask extends TimerTask
{
  /**
   * 0 for the ad job, any other value for download progress.
   */
  public final int mode;
  /**
   * An AdHolder for mode 0, otherwise the M3u8Downloader.
   */
  public final Object target;
  /**
   * An Activity for mode 0, otherwise the DownloadTask that owns the download.
   */
  public final Object arg;

  public ProgressUpdateTask(int paramInt, Object paramObject1, Object paramObject2)
  {
    this.mode = paramInt;
    this.target = paramObject1;
    this.arg = paramObject2;
  }

  @Override
  public final void run()
  {
    switch (this.mode)
    {
    case 0:
    {
      AdHolder localDownloadRecord = (AdHolder)this.target;
      localDownloadRecord.getClass();
      Activity localActivity = (Activity)this.arg;
      localActivity.runOnUiThread(new DispatchTask(0, localDownloadRecord, localActivity));
      return;
    }
    default:
    {
      DownloadInfo localDownloadInfo = ((DownloadTask)this.arg).download;
      M3u8Downloader localM3u8Downloader;
      // finished, stopped and errorMessage are read together under the lock; the progress fields
      // below are read without it.
      synchronized (((M3u8Downloader)this.target).lock)
      {
        localM3u8Downloader = (M3u8Downloader)this.target;
        if (localM3u8Downloader.finished)
        {
          // A finished download only cancels the progress timer; no final progress is written
          // here.
          DownloadTask.cancelTimer(localM3u8Downloader.progressTimer);
          return;
        }
        // stopped by the user or failed: report the outcome and end the task
        if ((localM3u8Downloader.stopped) || (localM3u8Downloader.errorMessage != null))
        {
          localM3u8Downloader.stop();
          // The marker "stopped" clears the download's error text; a stop flag with no message
          // falls to the else branch and gets the generic error instead.
          if ("stopped".equals(localM3u8Downloader.errorMessage))
          {
            localDownloadInfo.errorMessage = null;
          }
          else
          {
            if (localM3u8Downloader.errorMessage == null)
              localM3u8Downloader.errorMessage = "Error: Some unknown error occurred...";
            localDownloadInfo.errorMessage = localM3u8Downloader.errorMessage;
          }
          ((DownloadTask)this.arg).failDownload();
          return;
        }
      }
      int status = localDownloadInfo.status;
      // Statuses 3 and 50 take the building branch, status 1 the downloading branch, and any other
      // status leaves progress as it is.
      if ((status != 3) && (status != 50))
      {
        if ((status == 1) && (localM3u8Downloader.mainLink != null))
        {
          // downloading: progress is the share of finished segments
          int linkCount = localM3u8Downloader.links.size();
          localM3u8Downloader.progressCount = 0;
          if (linkCount > 0)
          {
            // retries counts against the link total: 45 of 180 gives round(0.25 × 100) = 25, and
            // the clamp keeps the result within 0 to 100.
            localM3u8Downloader.progressCount = Math.round(1.0F * localM3u8Downloader.retries / linkCount * 100.0F);
            if (localM3u8Downloader.progressCount < 0)
              localM3u8Downloader.progressCount = 0;
            if (localM3u8Downloader.progressCount > 100)
              localM3u8Downloader.progressCount = 100;
          }
          long bytesDone = localM3u8Downloader.bytesDone;
          // bytesTotal holds bytesDone from the previous run, so the difference is the gain since
          // then; a negative difference is shown as 0.
          long speed = bytesDone - localM3u8Downloader.bytesTotal;
          localM3u8Downloader.bytesTotal = bytesDone;
          localDownloadInfo.progressPercent = localM3u8Downloader.progressCount;
          if (speed < 0L)
            speed = 0L;
          localDownloadInfo.statusText = (Formatter.formatFileSize(((DownloadTask)this.arg).context, speed) + "/s");
          // With a known fileSize the text shows done of total; otherwise it shows done and the
          // percentage.
          localDownloadInfo.descriptionText = Html.fromHtml(localM3u8Downloader.fileSize > 0L
              ? "Downloading...(" + Formatter.formatFileSize(((DownloadTask)this.arg).context, localM3u8Downloader.bytesDone) + " of " + Formatter.formatFileSize(((DownloadTask)this.arg).context, localM3u8Downloader.fileSize) + ")"
              : StringFormatter.concat(new StringBuilder("Downloading...(").append(Formatter.formatFileSize(((DownloadTask)this.arg).context, localM3u8Downloader.bytesDone)).append(", "), localM3u8Downloader.progressCount, "%)"), 0);
          ProgressNotifier.update((DownloadTask)this.arg, 3, true);
        }
      }
      else if ((localM3u8Downloader.pendingUrl != null) && (localM3u8Downloader.mainLink != null))
      {
        // building: progress is the size of the output file against the downloaded bytes
        localM3u8Downloader.progressCount = 0;
        // pendingUrl is treated as a file path, and the file's current length is how much has been
        // built.
        File localFile = new File(localM3u8Downloader.pendingUrl);
        long builtLength = localFile.length();
        long bytesDone = localM3u8Downloader.bytesDone;
        if (bytesDone > 0L)
        {
          // 30 MB built of 120 MB downloaded gives 25%; File.length is 0 for a missing file,
          // giving 0%.
          localM3u8Downloader.progressCount = Math.round(builtLength / (bytesDone * 1.0F) * 100.0F);
          if (localM3u8Downloader.progressCount < 0)
            localM3u8Downloader.progressCount = 0;
          if (localM3u8Downloader.progressCount > 100)
            localM3u8Downloader.progressCount = 100;
        }
        localDownloadInfo.progressPercent = localM3u8Downloader.progressCount;
        // No speed is shown while building.
        localDownloadInfo.statusText = null;
        localDownloadInfo.descriptionText = Html.fromHtml("Building...(" + Formatter.formatFileSize(((DownloadTask)this.arg).context, builtLength) + " of " + Formatter.formatFileSize(((DownloadTask)this.arg).context, localM3u8Downloader.bytesDone) + ")", 0);
        ProgressNotifier.update((DownloadTask)this.arg, 3, true);
      }
      return;
    }
    }
  }
}

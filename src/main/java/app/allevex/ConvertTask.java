/*
 * Runs one FFmpeg conversion synchronously and reports how it ended. The job is added to the
 * service's shared conversions list while FFmpeg runs, and the list is cleared afterwards. On
 * success with an audio, video or image output, the file is handed to the media scanner; on
 * failure the output file is deleted. A SaveCompleteTask then posts the final notification and the
 * result broadcast 2 seconds later, and the service leaves the foreground without removing its
 * notification.
 */
package app.allevex;

import android.media.MediaScannerConnection;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import brivelin.app.media.AppHelper;
import brivelin.app.lee.phed.HvidFFmpegService;
import app.dialog.listeners.MediaScanCompletionListener;
import brivelin.app.media.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

public final class ConvertTask 
        implements Runnable
{
  public final HvidFFmpegService service;
  
  public final ConversionJob job;
  
  public final String[] ffmpegArgs;
  public final String outputPath;
  
  public final int notificationId;
  public final String notificationTitle;
  public final String notificationText;
  
  public ConvertTask(HvidFFmpegService service, 
          ConversionJob job, 
          String[] ffmpegArgs, 
          String outputPath, 
          int notificationId, 
          String notificationTitle, 
          String notificationText)
  {
    this.service = service;
    this.job = job;
    this.ffmpegArgs = ffmpegArgs;
    this.outputPath = outputPath;
    this.notificationId = notificationId;
    this.notificationTitle = notificationTitle;
    this.notificationText = notificationText;
  }
  
  @Override
  public final void run()
  {
    String errorString = null;
    
    String outputPath = this.outputPath;
    
    HvidFFmpegService service = this.service;
    
    ArrayList arrayList = HvidFFmpegService.conversions;
    // The job is added only when it is absent, so repeated runs do not add it twice.
    if ((arrayList != null) && 
            (!arrayList.contains(job))) {
      HvidFFmpegService.conversions.add(job);
    }
    try
    {
      FFmpegSession ffmpegSession = FFmpegKit.executeWithArguments(ffmpegArgs);
      int j = ffmpegSession.getReturnCode().getValue();
      // 0 is success and 255 is FFmpegKit's cancel code. Any other value makes the session output
      // the error text. A null errorString later means success.
      if ((j != 0) && (j != 255))
      {
        errorString = ffmpegSession.getOutput();
      }
      else if (j == 255)
      {
        errorString = "Saving process cancelled by user.";
      }
    }
    catch (Exception|UnsatisfiedLinkError e)
    {
      e.printStackTrace();
      // A run that could not start or crashed is a failure too.
      errorString = String.valueOf(e);
    }
    arrayList = HvidFFmpegService.conversions;
    // The whole list is cleared after each run, whether the run succeeded or not.
    if (arrayList != null) {
      arrayList.clear();
    }
    if (errorString == null) {
      String mimeType = AppUtils.getMimeType(outputPath);
      if ((mimeType != null) && (mimeType.startsWith("audio") || mimeType.startsWith("video") || mimeType.startsWith("image"))) {
        MediaScannerConnection.scanFile(service.getApplicationContext(), new String[]{outputPath}, new String[]{mimeType},
                new MediaScanCompletionListener());
      }
    }
    String which = "intent_success";
    if (errorString != null) {
      which = "intent_error";
    }
    AppHelper.prefStringRaw(service, "sp_conv_file", "__remove__");
    if (errorString != null) {
      new File(outputPath).delete();
    }
    FFmpegKitConfig.clearSessions();
    
    Timer timer = new Timer();
    
    SaveCompleteTask task = new SaveCompleteTask(this, service, errorString, which);
    // The Timer runs the task on its own thread after 2000 ms.
    timer.schedule(task, 2000L);
    
    // false keeps the notification showing, so SaveCompleteTask can post its result under the same
    // notification id.
    service.stopForeground(false);
  }
}

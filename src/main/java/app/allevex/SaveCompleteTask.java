/*
 * Runs on the Timer thread after a conversion ends. It builds the final notification from the
 * ConvertTask's id, title, text and output path plus the error text, and posts it under the same
 * id. It then broadcasts the result so listeners in the app learn the outcome.
 */
package app.allevex;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import app.filebrowser.util.FileBrowserHelper;
import brivelin.app.lee.phed.HvidFFmpegService;
import compat.NotificationBuilder;
import compat.NotificationManagerCompat;

import java.util.TimerTask;

public final class SaveCompleteTask 
        extends TimerTask
{
  public final ConvertTask convertTask;
  public final Context context;
  public final String errorMessage;
  public final String resultAction;
  
  public SaveCompleteTask(ConvertTask paramConvertTask, 
          Context context, 
          String errorMessage, 
          String resultAction)
  {
    convertTask = paramConvertTask;
    this.context = context;
    this.errorMessage = errorMessage;
    this.resultAction = resultAction;
  }
  
  @Override
  public final void run()
  {
    ConvertTask convertTask = this.convertTask;
    String outputPath = convertTask.outputPath;
    NotificationBuilder notificationBuilder = 
            HvidFFmpegService.buildNotification(
                    context, 
                    convertTask.notificationId, 
                    -2, 
                    convertTask.notificationTitle, 
                    outputPath, 
                    errorMessage, 
                    convertTask.notificationText);
    
    NotificationManagerCompat notificationSender = new NotificationManagerCompat(context);
    
    String str = "android.permission.POST_NOTIFICATIONS";
    // 0 is PackageManager.PERMISSION_GRANTED. Without the permission no notification is posted,
    // but the broadcast below is still sent.
    if (FileBrowserHelper.checkPermissionCompat(context, str) == 0) {
      Notification notification = notificationBuilder.build();
      notificationSender.notify(convertTask.notificationId, notification);
    }
    Intent intent = new Intent("intent_filer_action_brivelin.app.lee");
    intent.putExtra("intent_which", resultAction);
    intent.putExtra("intent_success_file", outputPath);
    // errorMessage is null on success, and resultAction tells receivers which case occurred.
    intent.putExtra("intent_error", errorMessage);
    context.sendBroadcast(intent);
  }
}

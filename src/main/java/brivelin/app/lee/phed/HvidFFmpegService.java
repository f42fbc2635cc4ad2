/*
 * Foreground service that runs FFmpeg conversions. Each start intent either aborts every FFmpegKit
 * session or describes one job. For a job, the service builds a ConversionJob, shows a foreground
 * notification whose id comes from the output path, stores that path in preferences and hands the
 * command to a ConvertTask on the shared executor. The static buildNotification makes the
 * progress, success or failure notification, whose tap opens HvidFFmpegServiceActvity with
 * matching extras.
 */
package brivelin.app.lee.phed;

import compat.ForegroundCompat;
import compat.NotificationBuilder;
import compat.NotificationAction;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegKit;

import com.arthenica.ffmpegkit.FFmpegSession;

import app.dialog.listeners.ActionTask;

import brivelin.app.media.NotificationFactory;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;

import app.allevex.ConvertTask;
import app.allevex.ConversionJob;

import java.util.ArrayList;
import java.util.Iterator;

public class HvidFFmpegService extends Service {

    /**
     * Stays null until the first job start in the process creates it.
     */
    public static ArrayList conversions;

    @Override
    public final void onTimeout(int startId, int fgsType) {

            // On timeout the notification is dropped and the service stops, which leads on to
            // onDestroy.
            stopForeground(true); // 🔥 remove notification immediately
            stopSelf();


    }


    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {

        // Every FFmpegKit session listed is cancelled, so running conversions are asked to stop
        // along with the service.
        Iterator iterator = FFmpegKit.listSessions().iterator();

        while (iterator.hasNext()) {
            FFmpegSession job = (FFmpegSession) iterator.next();
            FFmpegKit.cancel(job.getSessionId());
        }

        super.onDestroy();
    }

    public static NotificationBuilder buildNotification(Context context, int id, int percent, String name, String output_extension, String fail_reason, String convType) {

        // The channel is created only on API 26 and later, where channels exist; creating an
        // existing channel id again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = NotificationFactory.conversionChannel(
                    NotificationManager.IMPORTANCE_HIGH
            );

            NotificationFactory.configureServiceChannel(channel);

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }


        final NotificationBuilder notificationBuilder = new NotificationBuilder(context, "CONVERSION_CHANNEL_ID");
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(name);
        notificationBuilder.setFlag(16, true);
        notificationBuilder.applyDefaults();
        notificationBuilder.priority = 1;
        notificationBuilder.visibility = 1;
        Intent ui_intent = new Intent(context, HvidFFmpegServiceActvity.class);
        ui_intent.putExtra("intent_dia_title", convType);
        ui_intent.putExtra("intent_success_file", output_extension);
        // percent picks the state. -1 is the initial progress notification and 0 and up are silent
        // progress updates. Any other negative value, such as -2, means finished, with a null
        // fail_reason for success and a non-null one for an error.
        if (percent != -1 && percent < 0) {

            if (fail_reason == null) {
                notificationBuilder.notification.icon = R.drawable.ic_conv_done;
                notificationBuilder.contentText = NotificationBuilder.limitLength(Html.fromHtml("&#10004; " + convType + " successful", Html.FROM_HTML_MODE_COMPACT));
                ui_intent.putExtra("intent_which", "intent_success");
            } else {
                notificationBuilder.notification.icon = R.drawable.ic_conv_error;
                notificationBuilder.contentText = NotificationBuilder.limitLength(Html.fromHtml("<font color='red'>&#10008; " + fail_reason + "</font>", Html.FROM_HTML_MODE_COMPACT));
                ui_intent.putExtra("intent_which", "intent_error");
                ui_intent.putExtra("intent_error", fail_reason);
            }
        } else {

            if (percent != -1) {
                notificationBuilder.silent = true;
            }

            notificationBuilder.notification.icon = android.R.drawable.stat_notify_sync;
            // -1 is clamped to 0, so the first bar starts empty out of 100.
            percent = Math.max(percent, 0);
            notificationBuilder.progressMax = 100;
            notificationBuilder.progress = percent;
            // The Cancel action sends intent_abort back to this service, which cancels all
            // sessions and not only this id. With request code 0 and FLAG_UPDATE_CURRENT, every
            // cancel action shares one PendingIntent whose extras are replaced by the latest
            // build.
            Intent cancel_intent = new Intent(context, HvidFFmpegService.class);
            cancel_intent.putExtra("intent_abort", true);
            cancel_intent.putExtra("intent_noti_id", id);

            PendingIntent cancelPendingIntent;
            cancelPendingIntent = PendingIntent
                    .getService(context, 0, cancel_intent, AppHelper.isAndroidS() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.actions.add(new NotificationAction(android.R.drawable.ic_menu_close_clear_cancel, " Cancel ", cancelPendingIntent));
            ui_intent.putExtra("intent_which", "intent_progress");
        }
        ui_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending_ui_intent;
        // Request code is the notification id, so each tap target carries the extras of its own
        // conversion's latest notification.
        pending_ui_intent = PendingIntent.getActivity(context, id, ui_intent, AppHelper.isAndroidS() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.contentIntent = pending_ui_intent;
        return notificationBuilder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // Abort requests cancel every session and stop the service without starting a new job.
        if (intent.getBooleanExtra("intent_abort", false)) {
            Iterator iterator = FFmpegKit.listSessions().iterator();
            while (iterator.hasNext()) {
                FFmpegSession holder = (FFmpegSession) iterator.next();
                FFmpegKit.cancel(holder.getSessionId());
            }
            stopSelf();
            return START_NOT_STICKY;
        }

        // The conversions list and ActionTask 24 are set up only on the first start in the
        // process, because the list is static.
        if (conversions == null) {
            conversions = new ArrayList();

            AppHelper.getPrimaryExecutor().execute(new ActionTask(24, this));
        }

        String output_extension = intent.getStringExtra("intent_output");
        String convType = intent.getStringExtra("intent_dia_title");
        String filename = intent.getStringExtra("intent_title");
        long uid = intent.getLongExtra("intent_duration", 0);
        String[] command = intent.getStringArrayExtra("intent_cmd");
        // A start without an output path stops the service and schedules nothing.
        if (output_extension == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Intent extras are copied into the job; intent_duration is read as a long that defaults
        // to 0.
        ConversionJob job = new ConversionJob();
        job.title = output_extension;
        job.inputPath = convType;
        job.outputName = filename;
        job.durationMs = uid;

        // Unique notification ID per conversion
        int notificationId = output_extension.hashCode();

        // Build initial notification
        NotificationBuilder builder =
                buildNotification(this, notificationId, -1, filename, output_extension,null, convType);
        // notificationId is the output path's hash, so restarting the same output replaces its
        // notification, and distinct paths could share an id. The foreground type is media
        // processing on API 35 and later, data sync on 30 to 34 and none below that. A failure to
        // start the foreground is swallowed, and the job is still queued.
        try {
            Notification notification = builder.build();
            ForegroundCompat.startForeground(this,notificationId,notification,
                    Build.VERSION.SDK_INT >= 35
                            ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROCESSING
                            : Build.VERSION.SDK_INT >= 30
                            ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                            : 0
            );
        } catch (Exception ignored) {

        }


        AppHelper.prefStringRaw(this, "sp_conv_file", output_extension);
        // The job runs on the shared executor, so this method returns at once. START_NOT_STICKY
        // means the system will not recreate the service to redo the job after a kill.
        AppHelper.getPrimaryExecutor().execute(new ConvertTask(this,job,
                command,
                output_extension,
                notificationId,

                filename,
                convType));

        return START_NOT_STICKY;
    }



}

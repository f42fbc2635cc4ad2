/*
 * Static helpers around platform objects added in Android 8: notification channels for downloads,
 * file transfer, conversion and the Google Play services availability channel, picture-in-picture
 * remote actions and parameters, and audio focus request builders. showProgress uses the
 * transfer-channel helpers to create the channel, build a tap intent and post a progress
 * notification.
 */
package brivelin.app.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;
import android.media.AudioFocusRequest;

public abstract class NotificationFactory {
    public static void configureDownloadChannel(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Download notification");
    }

    public static RemoteAction pauseAction(Icon icon, PendingIntent pendingIntent) {
        return new RemoteAction(icon, "Pause", "Pause", pendingIntent);
    }

    public static NotificationChannel downloadChannel() {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, so download notifications may
        // appear as heads-up alerts.
        return new NotificationChannel("DOWNLOAD_CHANNEL_ID", "Download", 4);
    }

    public static RemoteAction playAction(Icon icon, PendingIntent pendingIntent) {
        return new RemoteAction(icon, "Play", "Play", pendingIntent);
    }

    public static void configureServiceChannel(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("This foreground service keeps the app alive during the converson process...");
    }

    public static NotificationChannel fileTransferChannel() {
        return new NotificationChannel("FILE_TRANSFER_ID", "File Transfer", 4);
    }

    public static NotificationChannel conversionChannel(int i) {
        // The caller chooses the importance of the conversion channel, unlike the fixed high
        // importance of the other channels.
        return new NotificationChannel("CONVERSION_CHANNEL_ID", "Video Conversion Service", i);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created yet.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String str) {
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static AudioFocusRequest.Builder audioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static PictureInPictureParams.Builder pipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void enterPictureInPicture(NewExoAct newExoAct, PictureInPictureParams pictureInPictureParams) {
        newExoAct.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static RemoteAction prevAction(Icon icon, PendingIntent pendingIntent) {
        return new RemoteAction(icon, "Prev", "Previous", pendingIntent);
    }

    public static void configureTransferChannel(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("This notification channel notifies the progress of file transfer");
    }

    /**
     * Posts (or updates) the progress notification of a file being received from another device,
     * on the file-transfer channel; a tap opens the received-files list.
     */
    public static void showProgress(android.content.Context context, String title, String text, int id, int icon, int progress, String fileId) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = fileTransferChannel();
        configureTransferChannel(channel);
        // Creating a channel that already exists only updates its name and description, so calling
        // this on every progress update still leaves a single channel.
        manager.createNotificationChannel(channel);
        android.content.Intent intent = new android.content.Intent(context, brivelin.app.lee.dlqwert.DlqwertActivityRe.class);
        // FLAG_IMMUTABLE is added only when AppUtils.needsImmutableFlag() returns true.
        // FLAG_UPDATE_CURRENT makes a repeated call with the same id update the existing
        // PendingIntent instead of making a new one.
        int flags = AppUtils.needsImmutableFlag() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // Using the notification id as the request code gives each transfer its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        // The maximum is 100, so progress works as a percentage: 45 draws the bar 45% full.
        // setOnlyAlertOnce keeps later updates silent, and setOngoing stops the user from swiping
        // the notification away.
        android.app.Notification notification = new android.app.Notification.Builder(context, channel.getId())
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .build();
        // Notifying again with the same id replaces this notification in place instead of adding a
        // new one.
        manager.notify(id, notification);
    }
}

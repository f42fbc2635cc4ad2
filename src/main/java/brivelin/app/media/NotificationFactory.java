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
        return new NotificationChannel("CONVERSION_CHANNEL_ID", "Video Conversion Service", i);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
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
}

package com.google.android.gms.internal.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * The app's API-level helpers of its foreground services: the notification channels of the
 * clipboard (paste-link) service and of the computer-access HTTP service, and the receiver
 * registration with export flags (API 33+).
 */
public final class T2_2 {
    private T2_2() {
    }

    /** Channel of the clipboard service's notification. */
    public static NotificationChannel y() {
        return new NotificationChannel("NOTI_CHANNEL_ID_FB", "Quick Download", NotificationManager.IMPORTANCE_LOW);
    }

    public static void D(NotificationChannel channel) {
        channel.setDescription("Keeps the copied-link watcher running so a copied video link can be downloaded at once");
    }

    /** Channel of the computer-access (HTTP server) service's notification. */
    public static NotificationChannel d() {
        return new NotificationChannel("SERVER_CHANNEL_ID", "Laptop/Computer Access", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void A(NotificationChannel channel) {
        channel.setDescription("Shown while other devices can reach this phone's files");
    }

    /** Context.registerReceiver with the RECEIVER_EXPORTED / RECEIVER_NOT_EXPORTED flag (API 33+). */
    public static void r(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }
}

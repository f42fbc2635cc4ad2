package compat;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

/** androidx NotificationCompat.Action. */
public class NotificationAction extends NotificationCompat.Action {
    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        super(icon, title, intent);
    }
}

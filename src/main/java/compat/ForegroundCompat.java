package compat;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

/**
 * ServiceCompat.startForeground: the foreground service type is passed from API 29 on.
 */
public class ForegroundCompat {
    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        if (Build.VERSION.SDK_INT >= 29) {
            service.startForeground(id, notification, foregroundServiceType);
        } else {
            service.startForeground(id, notification);
        }
    }
}

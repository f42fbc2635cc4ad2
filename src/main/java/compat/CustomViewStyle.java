package compat;

import androidx.core.app.NotificationCompat;

/** androidx NotificationCompat.DecoratedCustomViewStyle. */
public class CustomViewStyle extends NotificationCompat.DecoratedCustomViewStyle {
}

package brivelin.app.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.google.android.gms.internal.ads.T2_2;

import java.util.Timer;

import compat.ForegroundCompat;
import compat.NotificationBuilder;

public class InstafbClipboardServiceQw extends Service {
	public static int notificationId = 5678;
	public Timer timer;
	@Override public IBinder onBind(Intent intent) {
		return null;
	}
	@Override public void onTimeout(int startId, int fgsType) {
		stopForeground(true);
		stopSelf();
	}
	@Override public void onDestroy() {
		if (timer != null) {
			try {
				timer.purge();
				timer.cancel();
			} catch (Exception e) {}
		}
		super.onDestroy();
	}
	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		notificationId = (AppUtils.jsFab == null || AdHolder.instance == null) ? notificationId : 6789;
		int flag = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = T2_2.y();
			T2_2.D(notificationChannel);
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(notificationChannel);
		}
		Intent mainIntent = new Intent(getApplicationContext(), InstafbFbDlDia.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		int flags2 = PendingIntent.FLAG_CANCEL_CURRENT;
		if (AppUtils.needsImmutableFlag())
			flags2 |= PendingIntent.FLAG_IMMUTABLE;
		PendingIntent mainPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mainIntent, flags2);
		NotificationBuilder v = new NotificationBuilder(this, "NOTI_CHANNEL_ID_FB");
		v.notification.icon = R.drawable.foreground_default_icon;
		v.groupKey = "group_clipboard";
		v.contentTitle = NotificationBuilder.limitLength("Copy and paste Service");
		v.contentText = NotificationBuilder.limitLength("Tap to paste video URL to download.");
		v.priority = Notification.PRIORITY_DEFAULT;
		v.contentIntent = mainPendingIntent;
		v.setFlag(Notification.FLAG_AUTO_CANCEL, true);
		v.visibility = Notification.VISIBILITY_PUBLIC;

		Notification notification = v.build();
		try {
			ForegroundCompat.startForeground(this, notificationId, notification,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : flag);
			if (timer != null) {
				try {
					timer.purge();
					timer.cancel();
				} catch (Exception e) {}
			}
			timer = new Timer();
			timer.schedule(new ActionTask(3, this), 18000000L);
		} catch (Exception e) {}
		return (START_NOT_STICKY);
	}
}

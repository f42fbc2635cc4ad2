package brivelin.app.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.google.android.gms.internal.ads.T2_2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import tasks.DeferredAction;
import compat.ForegroundCompat;
import compat.NotificationBuilder;
import app.delegate.Delegate;
import app.dispatch.Dispatcher;

public class HttpMyService extends Service {
	public PowerManager.WakeLock wakeLock;
	public WifiManager.WifiLock wifiLock;
	public static DeferredAction pendingAction;
	public static void startServer(HttpMyService context) {
		if (HttpMyService.server == null) {
			HttpMyService.server = new FileStreamer();
			try {
				HttpMyService.server.session = Dispatcher.createServer(new InetSocketAddress(10393));
				HttpMyService.server.session.createContext("/path", new ControlsState(server, context));
				HttpMyService.server.session.createContext("/local", new Delegate(27, context));
				HttpMyService.server.session.start();
			} catch (IOException e) {
				HttpMyService.server.cancelVideoPing = true;
				e.printStackTrace();
			}
		}
	}
	public static FileStreamer server;
	public final void updateLocks(boolean state) {
		if (state == true) {
			if (this.wakeLock == null) {
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
			}
			this.wakeLock.acquire(2 * 60 * 60 * 1000L /*2 hours*/);
			if (this.wifiLock == null) {
				WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				this.wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "MyApp::MyWiFilockTag");
			}
			wifiLock.acquire();
		} else {
			if (this.wakeLock != null) {
				wakeLock.release();
				this.wakeLock = null;
			}
			if (this.wifiLock != null) {
				wifiLock.release();
				this.wifiLock = null;
			}
		}
	}
	@Override public void onTimeout(int startId, int fgsType) {
		stopForeground(true);
		stopSelf();
	}
	@Override public void onCreate() {
		super.onCreate();
		HttpMyService.startServer(this);
		boolean active = ActiveTasks.shouldKeepAwake(this);
		try {
			updateLocks(active);
		} catch (Exception e) {/*ignore*/}
	}
	@Override public void onDestroy() {
		HttpMyService.pendingAction = null;
		if (HttpMyService.server != null) {
			HttpMyService.server.cancel();
			HttpMyService.server = null;
		}
		if (ActiveTasks.instance != null) {
			AwayModeHelper.instance.pendingItems.clear();
			ActiveTasks.instance = null;
		}
		try {
			updateLocks(false);
		} catch (Exception e) {/*ignore*/}
		super.onDestroy();
	}
	@Override public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Intent mainIntent = new Intent(this, RemoteDia.class);
			mainIntent.putExtra("intent_which", "intent_remote_stop");
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			int flag = PendingIntent.FLAG_UPDATE_CURRENT;
			if (AppUtils.needsImmutableFlag()) {
				flag |= PendingIntent.FLAG_IMMUTABLE;
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, flag);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = T2_2.d();
				T2_2.A(notificationChannel);
				NotificationManager notificationManager = getSystemService(NotificationManager.class);
				notificationManager.createNotificationChannel(notificationChannel);
			}
			NotificationBuilder notificationBuilder = new NotificationBuilder(this, "SERVER_CHANNEL_ID");
			notificationBuilder.notification.icon = R.drawable.ic_startpoint_paused;
			notificationBuilder.contentTitle = NotificationBuilder.limitLength("Laptop/Computer Access Service ");
			notificationBuilder.contentText = NotificationBuilder.limitLength("Click here to stop the service");
			notificationBuilder.contentIntent = pendingIntent;
			notificationBuilder.applyFlags();
			notificationBuilder.priority = Notification.PRIORITY_HIGH;
			notificationBuilder.visibility = Notification.VISIBILITY_PUBLIC;
			Notification notification = notificationBuilder.build();

			boolean flagsEnabled = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
			try {
				ForegroundCompat.startForeground(this, 12873, notification, flagsEnabled ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0);
			} catch (Exception e) {}

			String stringExtra = intent.getStringExtra("intent_action");
			if ("intent_wake_lock".equals(stringExtra)) {
				boolean active = ActiveTasks.shouldKeepAwake(this);
				try {
					updateLocks(active);
				} catch (Exception e) {/*ignore*/}
			} else if("intent_action_remote".equals(stringExtra)) {
				if (ActiveTasks.instance == null) {
					ActiveTasks tasks = new ActiveTasks();
					tasks.pendingItems = new ArrayList<>();
					tasks.isRunning = true;
					tasks.iconWidth = getResources().getDimensionPixelSize(R.dimen.notification_icon_width);
					tasks.iconHeight = getResources().getDimensionPixelSize(R.dimen.notification_icon_height);
					ActiveTasks.instance = tasks;
				}
				HttpMyService.startServer(this);
				boolean active = ActiveTasks.shouldKeepAwake(this);
				try {
					updateLocks(active);
				} catch (Exception e) {/*ignore*/}
				if (server.active == false) {
					server.active = true;
				}
				if (HttpMyService.pendingAction != null) {
					try {
						HttpMyService.pendingAction.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
					HttpMyService.pendingAction = null;
				}
			}
		}
		return START_NOT_STICKY;
	}
}

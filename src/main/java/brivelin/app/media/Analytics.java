/*
 * Sends app events to Firebase Analytics through one shared instance that is created on first use,
 * so any static entry point may be called first. Site and stream events are posted at once under
 * their own event names. logEvent passes general events to BackgroundTask, which reads the same
 * instance and its start time. "app_zoom" events are instead held back on a two-second timer.
 */
package brivelin.app.media;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.zzff;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;

import brivelin.app.lee.dlqwert.DownloadTask;

public final class Analytics {
    public static Analytics instance;
    /**
     * Set by the "app_start" event; BackgroundTask subtracts it from the current time to report
     * the duration of "app_stop".
     */
    public long appStartTime;
    /**
     * Holds the Timer of the pending "app_zoom" event, or null when all three scheduling attempts
     * failed.
     */
    public Object zoomTimer;
    public Object firebaseAnalytics;

    public static void logSiteEvent(Context context, String event) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        Bundle bundle = new Bundle();
        bundle.putString("event", event);
        bundle.toString();
        FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) instance.firebaseAnalytics;
        // The n_2 built below carries the event name "hd_site" and a bundle whose "event" key
        // holds the given text.
        zzff measurement = firebaseAnalytics.a;
        measurement.getClass();
        measurement.b(new n_2(measurement, null, "hd_site", bundle, false));
    }

    public static void logStreamEvent(Context context, String event) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        Bundle bundle = new Bundle();
        bundle.putString("event", event);
        bundle.toString();
        FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) instance.firebaseAnalytics;
        zzff measurement = firebaseAnalytics.a;
        measurement.getClass();
        measurement.b(new n_2(measurement, null, "hd_stream", bundle, false));
    }

public Analytics(Context context) {
    this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
}

public static void logEvent(Context context, String str) {
    if (instance == null) {
        instance = new Analytics(context);
    }
    if ("app_start".equals(str)) {
        instance.appStartTime = System.currentTimeMillis();
    }
    // Type 0 makes the task log str as a general event; every event except "app_zoom" runs it at
    // once on the calling thread.
    BackgroundTask backgroundTask = new BackgroundTask(str, 0);
    if (!"app_zoom".equals(str)) {
        backgroundTask.run();
    } else {
        // The previous zoom timer is passed to cancelTimer before a new one is made, and the field
        // is overwritten, so each zoom event replaces the earlier timer.
        DownloadTask.cancelTimer((Timer) instance.zoomTimer);
        Analytics analytics = instance;
        ActionTask actionTask = new ActionTask(2, backgroundTask);
        // up to three attempts to schedule the delayed event
        Timer timer = null;
        for (int attempt = 0; attempt < 3; attempt++) {
            Timer candidate = new Timer();
            try {
                candidate.schedule(actionTask, 2000L);
                timer = candidate;
                break;
            } catch (IllegalStateException e) {
                DownloadTask.cancelTimer(candidate);
            }
        }
        analytics.zoomTimer = timer;
    }
}

public Analytics() {
    }

}

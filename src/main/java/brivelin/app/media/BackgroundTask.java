/*
 * Runs one deferred job chosen by an integer type: logging a general analytics event, passing a
 * JSON browser event to BrowserViewModel, deleting a file, or sending a bare HTTP request to a
 * URL. Errors in the JSON and request jobs are swallowed or only printed, so none of them reach
 * the caller.
 */
package brivelin.app.media;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.zzff;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Formatter;
import java.util.Locale;

import org.json.JSONObject;

import brivelin.app.media.BrowserViewModel;
import brivelin.app.media.AppUtils;

public final class BackgroundTask implements Runnable {
    public final int type;
    public final String payload;

    public BackgroundTask(String str, int type) {
        this.type = type;
        this.payload = str;
    }

    // 0: analytics event, 1: browser event JSON, 2: delete file, otherwise: request the URL
    public final void run() {
        String str2 = this.payload;
        switch (this.type) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("event", str2);
                if ("app_stop".equals(str2)) {
                    StringBuilder durationText = new StringBuilder();
                    // Example: with appStartTime 1,000 ms and a current time of 91,000 ms,
                    // formatDuration receives 90,000 ms. If "app_start" was never logged,
                    // appStartTime is 0 and the difference is the whole current time.
                    bundle.putString("duration", AppUtils.formatDuration(durationText, new Formatter(durationText, Locale.US), System.currentTimeMillis() - Analytics.instance.appStartTime));
                }
                bundle.toString();
                // Requires Analytics.instance to exist; Analytics.logEvent creates it before it
                // runs this task.
                FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) Analytics.instance.firebaseAnalytics;
                zzff measurement = firebaseAnalytics.a;
                measurement.getClass();
                measurement.b(new n_2(measurement, null, "hd_general", bundle, false));
                return;
            case 1:
                try {
                    // Malformed JSON is dropped without notice, and so is any exception from the f
                    // call, because both fall into the empty catch.
                    JSONObject object = new JSONObject(str2);
                    BrowserViewModel.eventLive.f(object);
                } catch (Exception unused2) {
                }
                return;
            case 2:
                // The boolean result of delete is ignored, so a missing or undeletable file fails
                // silently.
                new File(str2).delete();
                return;
            default:
                HttpURLConnection httpUrlConnection = null;
                try {
                    // Any type other than 0, 1 or 2 ends up here; a malformed URL fails in the URL
                    // constructor and is caught by the outer handler.
                    HttpURLConnection httpUrlConnection2 = (HttpURLConnection) new URL(str2).openConnection();
                    try {
                        httpUrlConnection2.setConnectTimeout(5000);
                        httpUrlConnection2.setReadTimeout(5000);
                        // Reading the status code sends the request; the response body is never
                        // read and the code itself is discarded.
                        httpUrlConnection2.getResponseCode();
                        httpUrlConnection2.disconnect();
                        return;
                    } catch (IOException e) {
                        // Keeps the connection so that it is disconnected after the outer try.
                        httpUrlConnection = httpUrlConnection2;
                        e.printStackTrace();
                    } catch (Throwable th) {
                        // Other throwables still release the connection before they propagate.
                        httpUrlConnection2.disconnect();
                        throw th;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (httpUrlConnection != null) {
                    httpUrlConnection.disconnect();
                }
                return;
        }
    }
}

package runnable;

import android.app.Activity;

import brivelin.app.lee.browser.BackgroundTask;
import brivelin.app.lee.browser.Suggestion$Data;
import brivelin.app.lee.browser.SuggestionManager;
import brivelin.app.lee.browser.SuggestionTask;
import brivelin.app.media.AppHelper;

import storage.DownloadConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Asks the suggestion server (the init JSON's "sug_uri", the query appended URL-encoded) for
 * search suggestions, off the UI thread. The answer (a JSON array whose element 1 lists the terms)
 * or the error is then handed to BackgroundTask 0 on the UI thread, which adds the terms after the
 * local matches in results.
 */
public final class SuggestionPayload implements Runnable {
    public final SuggestionTask task;
    public final String query;
    public final String highlightColor;
    public final ArrayList<Suggestion$Data> results;
    public String response;
    public String error;

    public SuggestionPayload(SuggestionTask task, String query, String highlightColor, ArrayList<Suggestion$Data> results) {
        this.task = task;
        this.query = query;
        this.highlightColor = highlightColor;
        this.results = results;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(SuggestionManager.lastQuery + URLEncoder.encode(query, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (DownloadConstants.userAgent != null) connection.setRequestProperty("User-Agent", DownloadConstants.userAgent);
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                StringBuilder body = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) body.append(line);
                }
                response = body.toString();
            } else {
                error = "HTTP response code - " + status;
            }
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
        Activity activity = task.activity;
        if (!AppHelper.isActivityGone(activity)) activity.runOnUiThread(new BackgroundTask(0, this));
    }
}

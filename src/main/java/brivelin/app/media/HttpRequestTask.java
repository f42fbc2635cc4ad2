/*
 * Runs one HTTP request for a JsBridge host, with the kind of request picked by mode. Mode 0 sends
 * optional JSON headers, a method and a body, then reads the whole response text. Mode 1 sends a
 * request and gathers chosen response header values plus the final URL as JSON. Any other mode
 * hands the fields to TutorialRunnable.startRequest. In modes 0 and 1, the result or an error
 * message is stored with js.setData under key, and an ActionTask carrying this task is posted to
 * the activity's UI thread; both steps are skipped if the activity is gone.
 */
package brivelin.app.media;

import android.app.Activity;

import app.dialog.listeners.ActionTask;

import com.google.gson.Gson;


import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

public final class HttpRequestTask implements Runnable {
    /**
     * 0 reads the response body, 1 reads response headers, and any other value takes the default
     * branch of run.
     */
    public final int mode;
    public final JsBridge host;
    public final String url;
    public final String headers;
    public final String method;
    public final String body;
    public final String key;

    public HttpRequestTask(JsBridge host, String url, String headers, String method, String body, String key, int mode) {
        this.mode = mode;
        this.host = host;
        this.url = url;
        this.headers = headers;
        this.method = method;
        this.body = body;
        this.key = key;
    }

    /**
     * Always sets mode 2, so run takes the default branch and delegates to
     * TutorialRunnable.startRequest.
     */
    public HttpRequestTask(JsBridge host, String url, String headers, String method, String body, String key, String extra1, String extra2) {
        this.mode = 2;
        this.host = host;
        this.url = url;
        this.headers = headers;
        this.method = method;
        this.body = body;
        this.key = key;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                JsBridge js = host;

                String url_ = url;
                String headers_ = headers;
                String method_ = method;
                String body_ = body;
                String key_ = key;

                String data;
                HttpURLConnection urlConnection = null;
                InputStream input = null;
                OutputStream out = null;
                try {
                    URL url = new URL(url_);
                    // set headers
                    String requestParam = "";
                    url.toString();
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Both limits are in milliseconds; a timeout throws, and its message becomes
                    // the stored data.
                    urlConnection.setReadTimeout(5000);
                    urlConnection.setConnectTimeout(5000);
                    if (headers_ != null) {
                        // headers must be a JSON object of string names to string values; each
                        // entry is added with addRequestProperty rather than set, so values for
                        // the same name accumulate.
                        Map<String, String> headers_1 = new Gson().fromJson(headers_, new HashMapTypeToken().getType());
                        for (var entry : headers_1.entrySet()) {
                            urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
                            requestParam = entry.getKey() + ":" + entry.getValue();
                        }
                    }
                    // If method is null, the connection keeps its default request method.
                    if (method_ != null) {
                        urlConnection.setRequestMethod(method_);
                    }
                    if (body_ != null) {
                        urlConnection.setDoOutput(true);
                        urlConnection.setDoInput(true);
                        // A chunk length of 0 selects the default chunk size, so the body streams
                        // without a precomputed Content-Length.
                        urlConnection.setChunkedStreamingMode(0);
                        out = new BufferedOutputStream(urlConnection.getOutputStream());
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
                        // write post body
                        writer.write(body_);
                        writer.flush();
                        // Closing the writer also closes out, which is closed again in finally.
                        writer.close();
                    }
                    int status = urlConnection.getResponseCode();
                    // Only 200 counts as success; for example, a 204 stores "Error: HTTP response
                    // code - 204".
                    if (status == HttpURLConnection.HTTP_OK) {
                        input = urlConnection.getInputStream();
                        // Reads with the platform default charset, even though the body was
                        // written as UTF-8.
                        var reader = new BufferedReader(new InputStreamReader(input));
                        StringBuilder sb = new StringBuilder();
                        // readLine strips line endings and each line gets "\n" back, so CRLF
                        // becomes LF and nonempty text always ends with a newline.
                        while ((data = reader.readLine()) != null) {
                            sb.append(data).append("\n");
                        }
                        data = sb.toString();
                    } else {
                        data = "Error: HTTP response code - " + status;
                    }
                } catch (Exception e) {
                    // getMessage can return null, so the stored data may be null.
                    data = e.getMessage();
                } finally {
                    if (input != null) try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                    if (out != null) try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    if (urlConnection != null) urlConnection.disconnect();
                }

                Activity activity = js.activity;
                // When the activity is gone, the result is dropped and the UI callback is never
                // posted.
                if (AppUtils.isActivityGone(activity)) return;
                js.setData(key_, data);
                // setData runs first so the value is stored before the UI-thread task is queued.
                activity.runOnUiThread(new ActionTask(11,this));
                return;

            case 1:
                js = host;

                key_ = key;

                data = "";
                InputStream input2 = null;
                HttpURLConnection urlConnection2 = null;
                try {
                    URL url2 = new URL(url);
                    urlConnection2 = (HttpURLConnection) url2.openConnection();
                    urlConnection2.setReadTimeout(5000);
                    urlConnection2.setConnectTimeout(5000);
                    if (headers != null) {
                        Map<String, String> headerMap = new Gson().fromJson(headers, new HeaderMapType().getType());
                        for (var entry : headerMap.entrySet()) {
                            urlConnection2.addRequestProperty(entry.getKey(), entry.getValue());
                            String requestParam = entry.getKey() + ":" + entry.getValue();
                        }
                    }
                    // The method is passed as is, with no null check as in mode 0; nothing is
                    // written to the connection.
                    urlConnection2.setRequestMethod(method);
                    int status = urlConnection2.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        input2 = urlConnection2.getInputStream();
                        ArrayList<ArrayList<String>> response = new ArrayList<>();
                        // In this mode body holds a JSON array of header names, not a request
                        // body. For example, ["ETag","X-Missing"] with an ETag of "abc" yields
                        // [["ETag","abc"],["f_url",<final url>]].
                        ArrayList<String> keys = new Gson().fromJson(body, new StringListType().getType());
                        for (String key : keys) {
                            var value = urlConnection2.getHeaderField(key);
                            // Headers that are absent or empty are left out, so the output may
                            // hold only the f_url pair.
                            if (value == null || value.isEmpty()) continue;
                            ArrayList<String> map = new ArrayList<>();
                            map.add(key);
                            map.add(value);
                            response.add(map);
                        }
                        ArrayList<String> map = new ArrayList<>();
                        map.add("f_url");
                        // After the response is read, getURL reflects any redirects the connection
                        // followed.
                        map.add(String.valueOf(urlConnection2.getURL()));
                        response.add(map);
                        data = new Gson().toJson(response);
                    } else {
                        data = "Error: HTTP response code - " + status;
                    }
                } catch (Exception e) {
                    data = e.getMessage();
                } finally {
                    if (input2 != null) try {
                        input2.close();
                    } catch (Exception ignored) {
                    }
                    if (urlConnection2 != null) urlConnection2.disconnect();
                }

                activity = js.activity;
                if (AppUtils.isActivityGone(activity)) return;
                js.setData(key_, data);
                // Same store-then-post order as mode 0, but with action code 12.
                activity.runOnUiThread(new ActionTask(12,this));
                return;

            default:
                js = host;

                // The final argument is always null here.
                TutorialRunnable.startRequest(js.activity, url, headers, method, body, key, null);
        }
    }
}

/*
 * Runs one of two jobs, chosen by the constructor used, with six untyped Object slots whose
 * meaning depends on the mode. Mode 0 fills a player fragment's quality panel from a cached media
 * item and touches views, so it belongs on the UI thread. Mode 1 performs a blocking HTTP request
 * described by an HttpRequestSpec, then hands an HttpCallbackResult back to the UI thread through
 * DispatchTask mode 10, so it must not run on the main thread. The first mode-1 run in a process
 * also performs a one-time package check and installs a process-wide cookie manager.
 */
package brivelin.app.media;

import android.app.Activity;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import app.sort.DownloadHolder;
import net.HttpRequestSpec;
import brivelin.app.lee.dlqwert.ComponentRequest;
import brivelin.app.lee.dlqwert.MediaItem;
import brivelin.app.lee.dlqwert.MediaItemUtils;
import strings.StringBuilders;
import tasks.PostedTask;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class HttpRequestTask2 implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Object url;
    public final Object target;
    public final Object request;
    public final KeyEvent.Callback view;

    /**
     * The dialog and the owner tag are stored in view and owner, but run() never reads them, so
     * they are kept only for the dispatched callback.
     */
    public HttpRequestTask2(Activity activity, String url, String target, HttpRequestSpec options, AlertDialog dialog, String ownerTag) {
        this.mode = 1;
        this.payload = activity;
        this.url = url;
        this.target = target;
        this.request = options;
        this.view = dialog;
        this.owner = ownerTag;
    }

    /**
     * In mode 0, payload holds the lookup JSON, url holds the JSON checked for a duration, and
     * target, request and view hold the widgets to fill.
     */
    public HttpRequestTask2(DownloadHolder holder, JSONObject jSONObject, JSONObject jSONObject2, TextView textView, RecyclerView recyclerView, ImageView imageView) {
        this.mode = 0;
        this.owner = holder;
        this.payload = jSONObject;
        this.url = jSONObject2;
        this.target = textView;
        this.request = recyclerView;
        this.view = imageView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                DownloadHolder holder = (DownloadHolder) this.owner;
                PlayerFragment playerFragment = (PlayerFragment) holder.fragment;
                // All work is skipped when the fragment has no adapter holder or its m flag is
                // set.
                if (playerFragment.adapterHolder != null && !playerFragment.m) {
                    // The media item is looked up in a cache by the payload JSON, and a miss
                    // leaves the panel untouched.
                    MediaItem media = MediaItemUtils.findCached((JSONObject) this.payload);
                    if (media != null) {
                        ComponentRequest mediaInfo = media.mediaInfo;
                        playerFragment = (PlayerFragment) holder.fragment;
                        if (mediaInfo != null) {
                            // When no range request is required and the item is marked
                            // removeNoVideo, the overlay is shown (0 is VISIBLE), the left button
                            // is hidden (8 is GONE), and the method returns before the thumbnail
                            // step.
                            if (!mediaInfo.isRangeRequired() && media.removeNoVideo) {
                                playerFragment.overlayView.setVisibility(0);
                                playerFragment.leftButton.setVisibility(8);
                                return;
                            }
                            // The duration text is filled from mediaInfo.url only when the JSON's
                            // duration field is missing or empty.
                            if (media.mediaInfo.url != null && ((JSONObject) this.url).optString("duration").isEmpty()) {
                                ((TextView) this.target).setText("Duration: " + media.mediaInfo.url);
                            }
                            ((RecyclerView) this.request).post(new PostedTask(5, this));
                        }
                        // The thumbnail loads for any cached item, even one whose mediaInfo is
                        // null.
                        if (media.cached) {
                            MediaItemUtils.loadThumbnail((ImageView) this.view, media, null, playerFragment);
                        }
                    }
                }
                return;
            }
            default: {
                String urlString = (String) this.url;
                Activity activity = (Activity) this.payload;
                // The static flag makes the package check and cookie setup run only once per
                // process, shared by all instances.
                if (!AppHelper.packageChecked) {
                    // Only every third character of the seed forms the key
                    String key = "";
                    // Indices 0, 3, ..., 45 are kept, which gives 16 characters of the
                    // 46-character seed and, since they are ASCII, a 16-byte AES key.
                    for (int i = 0; i < 46; i++) {
                        if (i % 3 == 0) {
                            key = StringBuilders.of(key).append("AFd%sYD=r*ElFu4-ZCJQdar]NkMdteRiIg{=UBYkb4X0qp".charAt(i)).toString();
                        }
                    }
                    SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
                    byte[] decode = Base64.decode("8XXSNz/TIAPf6QztwZjhTgkNWASYDLHLzvqWnlevwiw=", 0);
                    String expected = null;
                    String packageName;
                    try {
                        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                        // Mode 2 is Cipher.DECRYPT_MODE, and the IV is 16 zero bytes.
                        instance.init(2, secretKeySpec, new IvParameterSpec(new byte[16]));
                        expected = new String(instance.doFinal(decode));
                        packageName = activity.getApplicationContext().getPackageName();
                    } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                            | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                        // Any crypto failure leaves packageName null, which counts as a mismatch
                        // below.
                        packageName = null;
                    }
                    // The decrypted value must equal the installed package name
                    boolean mismatch = expected == null || packageName == null || !expected.equals(packageName.trim().toLowerCase());
                    if (mismatch) {
                        // On a mismatch, the shared jsFab script is replaced by a function that
                        // does nothing.
                        AppHelper.jsFab = "(function(){}())";
                    }
                    // The flag is set even on a mismatch, so the check is never repeated in this
                    // process.
                    AppHelper.packageChecked = true;
                    // With a default CookieManager, HttpURLConnection stores cookies from
                    // responses and sends them on later requests in this process.
                    CookieHandler.setDefault(new CookieManager());
                }
                HttpCallbackResult httpCallbackResult = new HttpCallbackResult();
                httpCallbackResult.target = (String) this.target;
                InputStream inputStream = null;
                HttpURLConnection httpURLConnection = null;
                OutputStream outputStream = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(urlString).openConnection();
                    // Both the connect and read timeouts are 5 seconds, so a stalled server ends
                    // in an IOException result instead of blocking the thread.
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setConnectTimeout(5000);
                    HttpRequestSpec options = (HttpRequestSpec) this.request;
                    if (options != null) {
                        // The spec's id is only copied into the result as its referer. It is not
                        // sent as a request header.
                        httpCallbackResult.referer = (String) options.id;
                        HashMap hashMap = (HashMap) options.headers;
                        if (hashMap != null) {
                            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                                httpURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                                entry.getKey();
                                entry.getValue();
                            }
                        }
                        String cookie = (String) options.cookies;
                        if (cookie != null) {
                            httpURLConnection.addRequestProperty("Cookie", cookie);
                        }
                        String method = (String) options.method;
                        if (method != null) {
                            httpURLConnection.setRequestMethod(method);
                        }
                        // A body is sent only when data is non-null. Chunked streaming with 0 uses
                        // the default chunk size, so the length need not be known in advance.
                        // Closing the writer also closes outputStream.
                        if ((String) options.data != null) {
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setDoInput(true);
                            httpURLConnection.setChunkedStreamingMode(0);
                            outputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
                            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                            bufferedWriter.write((String) options.data);
                            bufferedWriter.flush();
                            bufferedWriter.close();
                        }
                    }
                    // For status codes of 400 and above, HttpURLConnection throws IOException from
                    // getInputStream, so those requests end in the IOException message instead of
                    // the response-code branch.
                    inputStream = httpURLConnection.getInputStream();
                    int responseCode = httpURLConnection.getResponseCode();
                    // Only 200 reads the body, so any other success code, such as 204, is reported
                    // as an error.
                    if (responseCode == 200) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder builder = new StringBuilder();
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            // readLine strips line breaks, so a multi-line body arrives joined
                            // with no newlines.
                            builder.append(readLine);
                        }
                        httpCallbackResult.body = builder.toString();
                    } else {
                        httpCallbackResult.error = "HTTP response code - " + responseCode;
                    }
                } catch (MalformedURLException e) {
                    // MalformedURLException is a subclass of IOException, so it must be caught
                    // first to get its own message.
                    httpCallbackResult.error = "MalformedURLException on Http[@HTTP_CALL]";
                } catch (IOException e) {
                    e.printStackTrace();
                    httpCallbackResult.error = "IOException on Http[@HTTP_CALL]";
                } finally {
                    // Streams are closed and the connection is disconnected on every path,
                    // including failures.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                // The result is dropped if the activity is gone, so the callback never touches a
                // dead activity.
                if (!AppHelper.isActivityGone(activity)) {
                    activity.runOnUiThread(new DispatchTask(10, this, httpCallbackResult));
                }
                return;
            }
        }
    }
}

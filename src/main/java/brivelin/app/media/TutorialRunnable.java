package brivelin.app.media;

import android.content.DialogInterface;

import brivelin.app.lee.browser.WvqwertActivityQw;

import dialogs.AlertDialogBuilder;

import org.json.JSONObject;

/**
 * Page-bridge work run on the UI thread. Kind 0 (MYFBJS.show_tutorial) asks the page's question:
 * title and message with an accept and a reject button, each opening its address in the browser
 * (a button without an address only closes the dialog). Kind 1 (MYFBJS.download with a network
 * id) offers the page's request for download, as startRequest does for the bridge's other
 * download call.
 */
public final class TutorialRunnable implements Runnable, DialogInterface.OnClickListener {
    public final int kind;
    public final JsBridge bridge;
    public final String title;
    public final String message;
    public final String accept;
    public final String reject;
    public final String acceptUrl;
    public final String rejectUrl;
    public final String netId;
    public final String url;
    public final String headers;
    public final String method;
    public final String body;
    public final String key;

    public TutorialRunnable(JsBridge bridge, String title, String message, String accept, String reject, String acceptUrl, String rejectUrl) {
        this.kind = 0;
        this.bridge = bridge;
        this.title = title;
        this.message = message;
        this.accept = accept;
        this.reject = reject;
        this.acceptUrl = acceptUrl;
        this.rejectUrl = rejectUrl;
        this.netId = null;
        this.url = null;
        this.headers = null;
        this.method = null;
        this.body = null;
        this.key = null;
    }

    /** Same order as HttpRequestTask's download constructor, after the network id. */
    public TutorialRunnable(JsBridge bridge, String netId, String url, String headers, String method, String body, String key, String extra1, String extra2) {
        this.kind = 1;
        this.bridge = bridge;
        this.netId = netId;
        this.url = url;
        this.headers = headers;
        this.method = method;
        this.body = body;
        this.key = key;
        this.title = null;
        this.message = null;
        this.accept = null;
        this.reject = null;
        this.acceptUrl = null;
        this.rejectUrl = null;
    }

    /**
     * Offers a request the page made for download: the save dialog opens on its address, and the
     * request's headers (a JSON object), method, body, page address (key) and network id travel
     * with it in the dialog's config.
     */
    public static void startRequest(WvqwertActivityQw activity, String url, String headers, String method, String body, String key, String netId) {
        if (AppHelper.isActivityGone(activity) || url == null) return;
        JSONObject config = new JSONObject();
        try {
            if (headers != null) config.put("headers", new JSONObject(headers));
            config.put("method", method);
            config.put("data", body);
            config.put("tab_url", key);
            config.put("net_id", netId);
        } catch (Exception e) {
            AppHelper.showAlertDialog(activity, "Error", "Invalid download request: " + e.getMessage());
            return;
        }
        DownloadFragment.showDownloadDialog(activity, null, url, key, null, null, config);
    }

    @Override
    public final void run() {
        WvqwertActivityQw activity = bridge.activity;
        if (AppHelper.isActivityGone(activity)) return;
        switch (kind) {
            case 0: {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(accept != null ? accept : "OK", this);
                if (reject != null) builder.setNegativeButton(reject, this);
                builder.create().show();
                return;
            }
            default:
                startRequest(activity, url, headers, method, body, key, netId);
        }
    }

    /** The tutorial dialog's buttons. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String target = which == DialogInterface.BUTTON_POSITIVE ? acceptUrl : rejectUrl;
        if (target != null && !target.isEmpty()) bridge.activity.openUrlFromIntent(target);
    }
}

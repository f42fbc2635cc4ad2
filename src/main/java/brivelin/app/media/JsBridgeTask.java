/*
 * Performs one action for a JavaScript bridge, chosen by an integer code, using a string payload
 * sent from the page. Some codes update state directly: a view model value, the user agent, the
 * toolbar bookmark flag or a background colour. Others post follow-up work to the secondary web
 * view or show a dialog. Code 5 parses a JSON payload and routes it by interface id to a video
 * list, an HTTP request run on a single-queue executor, or a download options dialog. Every branch
 * reaches the app through the bridge's activity.
 */
package brivelin.app.media;

import android.graphics.Color;
import android.view.View;
import android.webkit.CookieManager;

import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import app.dialog.listeners.ActionTask;
import compat.HostActivity;
import brivelin.app.media.BrowserViewModel;
import brivelin.app.lee.browser.BookmarkFragment;
import brivelin.app.lee.browser.SuggestionManager;
import brivelin.app.lee.browser.TabWebViewClient;
import brivelin.app.lee.browser.WvqwertActivityQw;
import net.HttpRequestSpec;
import viewmodel.ViewModelGetter;
import swipe.SwipeHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridgeTask implements Runnable {
    /**
     * Picks the branch in run. Codes 0 to 9 have their own cases, and any other value opens the
     * payload as a URL.
     */
    public final int action;
    public final JsBridge bridge;
    /**
     * Raw string from the page. Depending on the action it is JSON, a user agent, an alert
     * message, a colour string or a URL.
     */
    public final String payload;

    public JsBridgeTask(JsBridge javaScriptInterfaceQw, String str, int action) {
        this.action = action;
        this.bridge = javaScriptInterfaceQw;
        this.payload = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                // The holder is created only while it is still null, so repeated calls reuse the
                // same instance and only pass each new payload to it.
                AppViewModel viewModel = (AppViewModel) new ViewModelGetter(this.bridge.activity).get(AppViewModel.class);
                if (viewModel.viewModelStore == null) {
                    viewModel.viewModelStore = new androidx.lifecycle.z_2();
                }
                viewModel.viewModelStore.h(this.payload);
                return;
            case 1:
                WvqwertActivityQw activity = this.bridge.activity;
                // The current load is stopped before the follow-up task is posted. The posted task
                // runs later from the view's message queue, not inside this run.
                activity.secondaryWebView.stopLoading();
                activity.secondaryWebView.post(new ActionTask(8, this));
                return;
            case 2:
                this.bridge.activity.secondaryWebView.post(new ActionTask(9, this));
                return;
            case 3:
                JsBridge jsBridge = this.bridge;
                // A new user agent applies only to requests made after the change, so the page is
                // reloaded to pick it up.
                jsBridge.activity.browserView.getSettings().setUserAgentString(this.payload);
                jsBridge.activity.browserView.reload();
                return;
            case 4:
                AppUtils.showAlertDialog(this.bridge.activity, "Alert", this.payload);
                return;
            case 5:
                JsBridge jsBridge2 = this.bridge;
                HostActivity activity2 = jsBridge2.activity;
                try {
                    JSONObject json = new JSONObject(this.payload);
                    // getString throws JSONException when interface_id is missing, which lands in
                    // the catch below and shows an error dialog.
                    String id = json.getString("interface_id");
                    // 0 = fab, 1 = http, 2 = download options, -1 = anything else
                    int interfaceType;
                    // The hash code only narrows the choice and equals confirms it. A different
                    // string whose hash matches one of these constants still gets -1.
                    switch (id.hashCode()) {
                        case -1172918322:
                            if (id.equals("interface_http")) {
                                interfaceType = 1;
                                break;
                            }
                            interfaceType = -1;
                            break;
                        case -742728659:
                            if (id.equals("interface_download_options")) {
                                interfaceType = 2;
                                break;
                            }
                            interfaceType = -1;
                            break;
                        case 516350721:
                            if (id.equals("interface_fab")) {
                                interfaceType = 0;
                                break;
                            }
                            interfaceType = -1;
                            break;
                        default:
                            interfaceType = -1;
                            break;
                    }
                    // An unknown id (-1) passes both checks below and returns without doing
                    // anything.
                    if (interfaceType != 0) {
                        if (interfaceType == 1) {
                            // The HTTP branch needs data.url and data.callback_id, and a missing
                            // one throws into the catch. http_request is optional, and when it is
                            // absent a null spec is passed to the task.
                            JSONObject dataObj = json.getJSONObject("data");
                            String url = dataObj.getString("url");
                            String callbackId = dataObj.getString("callback_id");
                            JSONObject httpRequestObj = dataObj.optJSONObject("http_request");
                            HttpRequestSpec httpRequestData = null;
                            if (httpRequestObj != null) {
                                HttpRequestSpec httpRequestData2 = new HttpRequestSpec();
                                // Cookies are attached only when the request sets cookies to true.
                                // They are read from the WebView cookie store for the target URL.
                                if (httpRequestObj.optBoolean("cookies", false)) {
                                    httpRequestData2.cookies = CookieManager.getInstance().getCookie(url);
                                }
                                JSONObject headersObj = httpRequestObj.optJSONObject("headers");
                                if (headersObj != null) {
                                    httpRequestData2.headers = new HashMap<>();
                                    // Every header key is copied. Values are read with optString,
                                    // so a number or boolean value is stored in its string form.
                                    Iterator<String> it = headersObj.keys();
                                    while (it.hasNext()) {
                                        String key = it.next();
                                        String value = headersObj.optString(key);
                                        ((HashMap) httpRequestData2.headers).put(key, value);
                                    }
                                }
                                // method, data and id fall back to null, not to an empty string,
                                // when the key is absent.
                                httpRequestData2.method = httpRequestObj.optString("method", null);
                                httpRequestData2.data = httpRequestObj.optString("data", null);
                                httpRequestData2.id = httpRequestObj.optString("id", null);
                                httpRequestData = httpRequestData2;
                            }
                            WvqwertActivityQw context = jsBridge2.activity;
                            // The loading dialog and the request run only while the activity is
                            // still present; otherwise the request is dropped. The dialog is
                            // handed to the task together with the URL, callback id and spec.
                            if (!AppUtils.isActivityGone(context)) {
                                AlertDialog alertDialog = AppUtils.createLoadingDialog(context);
                                alertDialog.show();
                                ((ThreadPoolExecutor) AppUtils.getSingleQueueExecutor()).execute(new HttpRequestTask2(context, url, callbackId, httpRequestData, alertDialog, null));
                                return;
                            }
                            return;
                        }
                        if (interfaceType == 2) {
                            // data_obj is required and throws into the catch when missing. The
                            // options are shown only when it carries an other_qualities array.
                            JSONObject optionsObj = json.getJSONObject("data_obj");
                            if (optionsObj.optJSONArray("other_qualities") != null) {
                                optionsObj.optString("from", null);
                                AppUtils.showDownloadOptions(activity2, optionsObj);
                            }
                        }
                        return;
                    }
                    // The fab branch reads data_arr. Several entries publish a close event and
                    // open a list fragment, one entry is published on its own, and an empty array
                    // shows a message instead.
                    JSONArray dataArr = json.getJSONArray("data_arr");
                    int len = dataArr.length();
                    if (len > 0) {
                        if (len > 1) {
                            // The {"close": true} object is published before the list fragment is
                            // added.
                            JSONObject closeObj = new JSONObject();
                            closeObj.put("close", true);
                            BrowserViewModel.eventLive.h(closeObj);
                            ContentListFragment contentListFragment = new ContentListFragment();
                            // show_actual_video defaults to false when absent. The fragment
                            // receives the whole array, not a copy of selected entries.
                            contentListFragment.autoOpen = json.optBoolean("show_actual_video");
                            contentListFragment.items = dataArr;
                            FragmentManager childFragmentManager = activity2.getSupportFragmentManager();
                            a_2 transaction = new a_2(childFragmentManager);
                            transaction.f(2131362222, contentListFragment, null, 1);
                            transaction.c();
                            transaction.e(true);
                            return;
                        }
                        // With exactly one entry, that object is published as is and no list
                        // fragment is created.
                        BrowserViewModel.eventLive.h(dataArr.getJSONObject(0));
                        return;
                    }
                    AppUtils.showSimpleDialog(activity2, "Message", "No downloadable videos found.\n\nIf there are videos but you are getting this message, then please refresh the page and click the download button again.");
                    return;
                } catch (JSONException e) {
                    // Any JSON error in this branch, including a missing required key, ends here
                    // with the parser's message in an alert.
                    AppUtils.showAlertDialog(activity2, "Error", "JsInterface - " + e.getMessage());
                    return;
                }
            case 6:
                TabWebViewClient.handleScriptMessage(this.bridge.activity, this.payload);
                return;
            case 7:
                JSONObject obj = new JSONObject();
                try {
                    obj = new JSONObject(this.payload);
                    // A payload with home set to true is saved as a bookmark from its icon, title
                    // and site, with title and site trimmed. It is never published, and a missing
                    // key drops it silently.
                    if (obj.optBoolean("home")) {
                        WvqwertActivityQw activity3 = this.bridge.activity;
                        try {
                            String icon = obj.getString("icon");
                            String title = obj.getString("title").trim();
                            String site = obj.getString("site").trim();
                            BookmarkFragment.saveBookmark(activity3, icon, title, site);
                            return;
                        } catch (Exception e2) {
                            return;
                        }
                    }
                } catch (Exception e3) {
                    // an unparsable payload is still published, as an empty object
                }
                // Reached for every payload without home set to true, parsed or not.
                BrowserViewModel.errorLive.h(obj);
                return;
            case 8:
                // The toolbar shows the bookmarked state only when the key that keyOf builds from
                // the payload is present in the bookmark map.
                this.bridge.activity.toolbarViews.setBookmarked(SuggestionManager.bookmarks.containsKey(SuggestionManager.keyOf(this.payload)));
                return;
            case 9:
                // No swipe helper means nothing to colour. parseColor accepts forms such as
                // #RRGGBB, #AARRGGBB and a set of colour names, and throws for anything else.
                SwipeHelper swipeHelper = this.bridge.activity.swipeHelper;
                if (swipeHelper != null) {
                    try {
                        ((View) swipeHelper.container).setBackgroundColor(Color.parseColor(this.payload));
                    } catch (IllegalArgumentException e4) {
                        // unsupported colour format, keep the current background
                    }
                    return;
                }
                return;
            default:
                // Any code outside 0 to 9 treats the payload as a URL to open.
                this.bridge.activity.openUrlFromIntent(this.payload);
                return;
        }
    }
}

/*
 * Translates calls from page scripts into work on the owning WvqwertActivityQw. WebView invokes
 * these methods on a background thread. Methods that touch views therefore post a task object to
 * the UI thread, with an integer code choosing the task's action, while saving and HTTP work goes
 * to AppUtils executors. Getters read activity fields, shared preferences, the clipboard or
 * connectivity directly on the calling thread. The static DATA_HOLDER map lets scripts store
 * strings and read them back across calls.
 */
package brivelin.app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import brivelin.app.lee.dlqwert.CacheWriteTask;
import brivelin.app.lee.dlqwert.M3u8Downloader;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.util.HashMap;

import storage.DownloadConstants;

import androidx.appcompat.app.AlertDialog;

// Methods exposed to page scripts through the web view's JavaScript interface
public class JsBridge {

    public static final String INTERFACE = "MYFBJS";
    public static final String JS_REPLACEMENT = "<|lee_replace|>";
    /**
     * Static, so entries outlive any single bridge instance until clearDataHolder or a removing
     * getData drops them.
     */
    public static HashMap<String, String> DATA_HOLDER = new HashMap<>();

    public AlertDialog helper;
    public final WvqwertActivityQw activity;

    public JsBridge(WvqwertActivityQw dActivity) {
        this.activity = dActivity;
    }

    /**
     * Unless more than one fragment is on the back stack, this makes the browser container fill
     * its parent. It also pushes the bottom navigation off-screen with a negative bottom margin
     * equal to the bar height.
     */
    public static void DL_BTN_CLICK(WvqwertActivityQw activity) {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) return;
        ViewGroup.LayoutParams params = activity.browserContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.browserContainer.setLayoutParams(params);
        String url = activity.browserView.getUrl();
        int max = WvqwertActivityQw.maxHistorySize;
        ViewGroup.MarginLayoutParams guru = (ViewGroup.MarginLayoutParams) activity.bottomNavigationView.getLayoutParams();
        guru.bottomMargin = -activity.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        activity.bottomNavigationView.setLayoutParams(guru);
    }

    /**
     * Returns true only when the active network's type is Wi-Fi; no active network gives false.
     */
    public static boolean IS_WIFI_CONNECTED(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Reads currentUrl directly on the bridge thread rather than through the UI thread.
     */
    @JavascriptInterface
    public String get_original_uri() {
        return activity.currentUrl;
    }

    @JavascriptInterface
    public void launch_app(String packageName, String activityName) {
        // KeyedActionTask code 1 handles this call; the same class is used with code 0 by
        // alert_customized and code 2 by save_data.
        activity.runOnUiThread(new KeyedActionTask(this, packageName, activityName, 1));
    }

    @JavascriptInterface
    public boolean is_wifi_connected() {
        return IS_WIFI_CONNECTED(activity);
    }

    @JavascriptInterface
    public void alert(final String message) {
        if (AppUtils.isActivityGone(activity)) return;
        // JsBridgeTask code 4. The same class receives codes 0, 1, 2, 3, 5, 6, 7, 8, 9 and 10 from
        // the other single-string calls in this class.
        activity.runOnUiThread(new JsBridgeTask(this, message, 4));
    }

    @JavascriptInterface
    public void alert_customized(final String message, final String title) {
        if (AppUtils.isActivityGone(activity)) return;
        activity.runOnUiThread(new KeyedActionTask(this, message, title, 0));
    }

    @JavascriptInterface
    public String get_country_code() {
        return AppUtils.getCountryCode(activity);
    }

    @JavascriptInterface
    public void cp_dia(final boolean show) {
        activity.runOnUiThread(new ViewUpdateTask(this, show, 2));
    }

    @JavascriptInterface
    public void show_fb_login(final String title, final String loginUrl, final String scriptUrl) {
        activity.runOnUiThread(new FragmentActionTask(this, title, loginUrl, scriptUrl, 1));
    }

    @JavascriptInterface
    public void setWebviewUa(String userAgent) {
        activity.runOnUiThread(new JsBridgeTask(this, userAgent, 3));
    }

    @JavascriptInterface
    public void fab_anim(final String file, final int segment, final int repeat) {
        // View.post always queues the task as a message on the UI thread. runOnUiThread, by
        // contrast, runs the task at once when already on that thread.
        activity.addButton.post(new AnimationTask(this, file, segment, repeat));
    }

    @JavascriptInterface
    public void show_tutorial(
            final String title, final String message, final String accept,
            final String reject, final String acceptUrl, final String rejectUrl
    ) {
        if (AppUtils.isActivityGone(activity)) return;
        activity.runOnUiThread(new TutorialRunnable(this, title, message, accept, reject, acceptUrl, rejectUrl));
    }

    @JavascriptInterface
    public void fab_visible(boolean display) {
        activity.runOnUiThread(new ViewUpdateTask(this, display, 1));
    }

    @JavascriptInterface
    public void fab_btn(boolean enabled) {
        activity.runOnUiThread(new ViewUpdateTask(this, enabled, 0));
    }

    @JavascriptInterface
    public String get_clip_data() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null) {
            // Only the first clip item is read. Text wins over a URI and both are trimmed; an
            // empty clipboard, or an item with neither, returns null.
            ClipData.Item clipItem = clipData.getItemAt(0);
            CharSequence clipCaption = clipItem.getText();

            if (clipCaption != null)
                return clipCaption.toString().trim();
            else {
                Uri clipUri = clipItem.getUri();
                if (clipUri != null) return clipUri.toString().trim();
            }
        }
        return null;
    }

    @JavascriptInterface
    public void fav(final String bookmarks) {
        activity.runOnUiThread(new JsBridgeTask(this, bookmarks, 8));
    }

    @JavascriptInterface
    public void js_init() {
        // UiTask codes 0 to 6 each belong to exactly one no-argument call here. For example, 1 is
        // show_loader, 2 is hide_loader and 3 is js_init.
        activity.runOnUiThread(new UiTask(this, 3));
    }

    @JavascriptInterface
    public void fire_download_data(final String json) {
        // Unlike the other tasks, BackgroundTask receives no reference to this bridge, only the
        // JSON and code 1.
        activity.runOnUiThread(new BackgroundTask(json, 1));
    }

    @JavascriptInterface
    public String get_ua() {
        return DownloadConstants.userAgent;
    }

    @JavascriptInterface
    public String get_ori_ua() {
        return DownloadConstants.defaultUserAgent;
    }

    @JavascriptInterface
    public void setData(String key, String value) {
        // Null keys or values are ignored, so an existing entry is never replaced by null.
        if (key != null && value != null) DATA_HOLDER.put(key, value);
    }

    @JavascriptInterface
    public void save_data(String key, String value) {
        // Runs on the primary executor instead of the UI thread, using KeyedActionTask code 2.
        AppUtils.getPrimaryExecutor().execute(new KeyedActionTask(this, key, value, 2));
    }

    @JavascriptInterface
    public String getData(String key, boolean remove) {
        String data = DATA_HOLDER.get(key);
        // With remove true the value can be read once; later calls return null until setData
        // stores it again.
        if (data != null && remove) DATA_HOLDER.remove(key);
        return data;
    }

    @JavascriptInterface
    public void clearDataHolder() {
        DATA_HOLDER.clear();
    }

    @JavascriptInterface
    public void launch_intent(String intent) {
        activity.runOnUiThread(new JsBridgeTask(this, intent, 6));
    }

    @JavascriptInterface
    public void ffmpegCmd(String command) {
    }

    @JavascriptInterface
    public void modify_ads_fullscreen(String screen) {
        activity.runOnUiThread(new JsBridgeTask(this, screen, 0));
    }

    @JavascriptInterface
    public void show_ads_fullscreen(String title, String url, String bundle) {
        activity.runOnUiThread(new FragmentActionTask(this, title, url, bundle, 2));
    }

    @JavascriptInterface
    public void hide_ads_fullscreen() {
        activity.runOnUiThread(new UiTask(this, 0));
    }

    @JavascriptInterface
    public void show_loader() {
        if (AppUtils.isActivityGone(activity)) return;
        activity.runOnUiThread(new UiTask(this, 1));
    }

    @JavascriptInterface
    public void hide_loader() {
        if (AppUtils.isActivityGone(activity)) return;
        activity.runOnUiThread(new UiTask(this, 2));
    }

    @JavascriptInterface
    public void erase_and_load(String url) {
        if (AppUtils.isActivityGone(activity)) return;
        activity.runOnUiThread(new JsBridgeTask(this, url, 10));
    }

    @JavascriptInterface
    public void stop_loading_temp() {
        activity.runOnUiThread(new UiTask(this, 4));
    }

    @JavascriptInterface
    public void load_on_temp(String url) {
        activity.runOnUiThread(new JsBridgeTask(this, url, 1));
    }

    @JavascriptInterface
    public void load_on_temp_js(String scriptUrl) {
        activity.runOnUiThread(new JsBridgeTask(this, scriptUrl, 2));
    }

    @JavascriptInterface
    public void load_on_temp(final String url, final int completionAction) {
        // isReady is cleared on the bridge thread before the task is posted, so it is already
        // false when the UI thread runs the load.
        activity.isReady = false;
        activity.runOnUiThread(new app.task.ActivityHolder(this, url, completionAction, 8, false));
    }

    @JavascriptInterface
    public void save_bookmark(final String data) {
        activity.runOnUiThread(new JsBridgeTask(this, data, 7));
    }

    @JavascriptInterface
    public void interface_callback(final String name) {
        if (AppUtils.isActivityGone(activity)) return;
        activity.runOnUiThread(new JsBridgeTask(this, name, 5));
    }

    @JavascriptInterface
    public int sp_int(String key, String defValue) {
        // defValue arrives as a string and is parsed here. A non-numeric value throws
        // NumberFormatException back through the bridge.
        return AppUtils.prefInt(activity, key, Integer.parseInt(defValue));
    }

    @JavascriptInterface
    public
    String sp_str(String key, String defValue) {
        return AppUtils.prefString(activity, key, defValue);
    }

    @JavascriptInterface
    public String get_app_version() {
        return "9.0.12";
    }


    @JavascriptInterface
    public void hide_fb_login() {
        activity.runOnUiThread(new UiTask(this, 6));
    }

    @JavascriptInterface
    public void restart_app(boolean temp, boolean dom, boolean caption, boolean indicator) {
        // Sets the four fields directly on the bridge thread, in order: temp to isLoading, dom to
        // showWelcomeHint, caption to isFullscreen, indicator to hasPendingLoad.
        activity.isLoading = temp;
        activity.showWelcomeHint = dom;
        activity.isFullscreen = caption;
        activity.hasPendingLoad = indicator;
    }

    @JavascriptInterface
    public void restart_str(String caption, String message) {
        // Only stores the strings; restart_dia separately posts UiTask code 5.
        activity.restartHintTitle = caption;
        activity.restartHintText = message;
    }

    @JavascriptInterface
    public void restart_dia() {
        activity.runOnUiThread(new UiTask(this, 5));
    }


    @JavascriptInterface
    public void change_fb_bg(final String slotCode) {
        activity.runOnUiThread(new JsBridgeTask(this, slotCode, 9));
    }


    @JavascriptInterface
    public void save_m3u8_info(
            final String tab_url, final String manifest, final String player_url,
            final String meta_data, final String url, final String m_url, final String m_data, final String u_data
    ) {
        boolean verbose = M3u8Downloader.verbose;
        // The arguments are reordered relative to the parameters: manifest goes last, and m_data
        // comes before m_url.
        AppUtils.getPrimaryExecutor().execute(new CacheWriteTask(
                activity, tab_url, player_url, meta_data, url, m_data, m_url, u_data, manifest
        ));
    }


    @JavascriptInterface
    public void download(
            final String method, final String url, final String headers, final String json,
            final String tabUrl, final String manifest, final String cookie, final String netId
    ) {
        // Scripts select this overload by passing netId as an eighth argument. It goes to
        // TutorialRunnable with netId first, while the seven-argument form below goes to
        // HttpRequestTask.
        activity.runOnUiThread(new TutorialRunnable(
                this, netId, method, url, headers, json, tabUrl, manifest, cookie
        ));
    }


    @JavascriptInterface
    public void download(
            final String method, final String url, final String headers, final String json,
            final String tabUrl, final String manifest, final String cookie
    ) {
        activity.runOnUiThread(new HttpRequestTask(
                this, method, url, headers, json, tabUrl, manifest, cookie
        ));
    }


    @JavascriptInterface
    public void download_options_fragment(final String method, final String url, final String json) {
        // json is passed before url here, the reverse of the parameter order.
        activity.runOnUiThread(new FragmentActionTask(this, method, json, url, 0));
    }

    @JavascriptInterface
    public void http(
            final String tabUrl, final String method, final String url,
            final String headers, final String json
    ) {
        // http and http_headers differ only in the final code passed to HttpRequestTask (0 versus
        // 1). Both run off the UI thread, and tabUrl moves after json.
        AppUtils.getSingleQueueExecutor().execute(new HttpRequestTask(
                this, method, url, headers, json, tabUrl, 0
        ));
    }

    @JavascriptInterface
    public void http_headers(
            final String tabUrl, final String method, final String url,
            final String headers, final String json
    ) {
        AppUtils.getSingleQueueExecutor().execute(new HttpRequestTask(
                this, method, url, headers, json, tabUrl, 1
        ));
    }
}

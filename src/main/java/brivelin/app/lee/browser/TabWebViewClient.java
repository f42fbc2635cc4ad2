package brivelin.app.lee.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import brivelin.app.media.AppHelper;

import storage.DownloadConstants;

import java.io.ByteArrayInputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * The browser's WebViewClient. Kind 0 serves the tabs: it keeps the toolbar (address, progress,
 * stop/refresh, lock and bookmark icons) and the tab's data in step with the page, runs the page
 * scripts of the init JSON and hands links that are not web pages to other apps. Kind 1 serves the
 * hidden temporary WebView (TEMPJS): it blocks the listed requests and runs the temporary page's
 * scripts once, when the page finishes or the activity's timeout fires first.
 */
public final class TabWebViewClient extends WebViewClient {

    // Settings of the temporary WebView, from the init JSON.
    public static boolean tempJsEnabled = true;
    public static String tempUserAgent;
    public static boolean tempBlockImage = true;
    public static String tempJsOnload;
    public static String tempJsOnstart;
    public static ArrayList<String> tempBlockList;
    public static boolean jsMainRun;

    // Page configuration of the last init JSON; MainActivity clears it before fetching a new one.
    public static Object configData;
    public static boolean configLoaded;
    public static boolean configApplied;
    public static String configScript;
    public static Object configRules;

    public static int mode;
    public static int flags;

    public final int kind;
    public WvqwertActivityQw activity;

    public TabWebViewClient(int kind) {
        this.kind = kind;
    }

    /** Opens the address in another app (store, mail, maps ...). */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open this link.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the intent a page asks for (an intent: URI, or any other address). When no app takes
     * it, an intent's browser_fallback_url is loaded in the tab instead.
     */
    public static void handleScriptMessage(WvqwertActivityQw activity, String uri) {
        if (uri == null) return;
        Intent intent;
        try {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            AppHelper.showAlertDialog(activity, "Error", "Invalid link: " + e.getMessage());
            return;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String fallback = intent.getStringExtra("browser_fallback_url");
            if (fallback != null && activity.browserView != null) {
                activity.loadUrlWithAgent(fallback);
            } else {
                Toast.makeText(activity, "No app found to open this link.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isWebAddress(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("about") || scheme.equalsIgnoreCase("data")
                || scheme.equalsIgnoreCase("javascript") || scheme.equalsIgnoreCase("file")
                || scheme.equalsIgnoreCase("blob");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (kind == 1 || isWebAddress(url)) return false;
        handleScriptMessage(activity, url);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (kind == 1 && tempBlockList != null) {
            String url = request.getUrl().toString();
            for (String blocked : tempBlockList) {
                if (blocked != null && !blocked.isEmpty() && url.contains(blocked)) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (kind == 1) {
            WvqwertActivityQw.runJavascript(view, tempJsOnstart);
            return;
        }
        Tabs$TABS_DATA tab = TabUtils.findTabData(view, activity);
        if (tab != null) {
            tab.loaded = true;
            tab.url = url;
        }
        if (view != activity.browserView) return;
        activity.progressBar.setVisibility(View.VISIBLE);
        ToolbarIcons toolbar = activity.toolbarViews;
        if (toolbar != null) {
            toolbar.refreshButton.setImageDrawable(toolbar.closeIcon);
            toolbar.setBookmarked(SuggestionManager.bookmarks.containsKey(SuggestionManager.keyOf(url)));
        }
        if (!activity.isSearchBarVisible()) activity.txtView.setText(url);
        activity.imgView.setVisibility(TabUtils.isHttpsUrl(url, true) ? View.VISIBLE : View.GONE);
        if (DownloadConstants.jsOnStartInit) WvqwertActivityQw.runJavascript(view, DownloadConstants.jsOnStart);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (kind == 1) {
            // The temporary page's script runs once: here, or from the activity's timeout.
            if (activity.isReady) return;
            activity.isReady = true;
            if (activity.browserView != null) activity.browserView.removeCallbacks(activity.onScrollAction);
            WvqwertActivityQw.runJavascript(view, tempJsOnload);
            return;
        }
        Tabs$TABS_DATA tab = TabUtils.findTabData(view, activity);
        if (tab != null) {
            tab.url = url;
            tab.title = view.getTitle();
        }
        if (view != activity.browserView) return;
        activity.progressBar.setVisibility(View.GONE);
        ToolbarIcons toolbar = activity.toolbarViews;
        if (toolbar != null) toolbar.refreshButton.setImageDrawable(toolbar.refreshIcon);
        WvqwertActivityQw.runJavascript(view, DownloadConstants.jsOnLoad);
    }
}

/*
 * Handles WebView chrome events for the browser activity. A page that opens a new window gets a
 * fresh tab, and load progress drives the progress bar and cancels a pending reload timer. HTML5
 * video fullscreen is shown either inside the browser container or in a new black overlay added to
 * the window decor. customView, customViewCallback, videoContainer and savedSystemUiVisibility are
 * set together on show and cleared together on hide, so a non-null customView means a fullscreen
 * view is up. browserActivity must be set before any callback fires.
 */
package brivelin.app.lee.browser;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import brivelin.app.media.AwayModeHelper;

import java.util.ArrayList;
import java.util.Timer;

public final class BrowserChromeClient extends WebChromeClient {
    public WvqwertActivityQw browserActivity;

    // For video playing only
    public static ArrayList fullscreenHosts;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Holds the decor's system UI flags, saved on show and restored on hide.
     */
    public int savedSystemUiVisibility;
    public FrameLayout videoContainer;

    @Override
    public Bitmap getDefaultVideoPoster() {
        // While no fullscreen view is up, null is returned instead of the default poster.
        if (customView == null) {
            return null;
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        view.getUrl();
        WvqwertActivityQw wvqwertActivityQw = this.browserActivity;
        // The window is refused when openTabs already holds more than maxTabs entries. Returning
        // false tells the WebView no window was created.
        if (wvqwertActivityQw.openTabs.size() > WvqwertActivityQw.maxTabs) {
            return false;
        }

        // Before the swap, activeTabIndex is set to the index of the tab holding the current view,
        // if one is found.
        Tabs$TABS_DATA data = TabUtils.findTabData(wvqwertActivityQw.browserView, wvqwertActivityQw);
        if (data != null)
            wvqwertActivityQw.activeTabIndex = data.tabIndex;

        TabUtils.closeTab(wvqwertActivityQw, wvqwertActivityQw.browserView, false);

        WebView resultView = TabUtils.openTab(wvqwertActivityQw, null, true);

        // The WebViewTransport in resultMsg hands the new WebView back to the opener, and
        // sendToTarget delivers it; without both steps the new window is never attached.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(resultView);
        resultMsg.sendToTarget();

        Handler handler = resultMsg.getTarget();
        // Posting on the message's own handler queues ResetRunnable behind the transport message,
        // so it runs after the new view is attached.
        handler.post(new ResetRunnable(resultView, wvqwertActivityQw));
        return true;
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }

        // When the browser container was borrowed, its height goes back to 0, because show
        // stretched it to MATCH_PARENT.
        if (videoContainer == this.browserActivity.browserContainer) {
            ViewGroup.LayoutParams containerParams = this.videoContainer.getLayoutParams();
            containerParams.height = 0;
            this.videoContainer.setLayoutParams(containerParams);
        }
        this.videoContainer.removeView(this.customView);

        ViewGroup decorView = (ViewGroup) this.browserActivity.getWindow().getDecorView();
        decorView.removeView(this.videoContainer);
        // The WebView must be told the custom view is gone so playback leaves fullscreen on its
        // side too.
        this.customViewCallback.onCustomViewHidden();
        decorView.setSystemUiVisibility(this.savedSystemUiVisibility);

        // Clearing these fields marks that no fullscreen view is up, so the next show starts
        // fresh.
        this.customView = null;
        this.customViewCallback = null;

        this.videoContainer = null;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        WvqwertActivityQw wvqwertActivityQw = this.browserActivity;

        if (view != null && view.equals(wvqwertActivityQw.browserView)) {
            wvqwertActivityQw.progressBar.setProgress(progress);
            Timer timer = wvqwertActivityQw.reloadTimer;
            // The pending reload timer is cancelled and dropped once this page passes 15%: at 10%
            // it is kept, at 16% it is cancelled. Progress for a WebView other than the displayed
            // one is ignored.
            if (timer != null && progress > 15) {
                AwayModeHelper.cancelTimer(timer);
                wvqwertActivityQw.reloadTimer = null;
            }
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        WvqwertActivityQw wvqwertActivityQw = this.browserActivity;

        String url = wvqwertActivityQw.getCurrentUrl();
        // A show request while a view is already up only hides the current one. The new view and
        // callback are not kept.
        if (this.customView != null) {
            onHideCustomView();
        } else {
            this.customView = view;
            this.customViewCallback = callback;

            ViewGroup decorView = (ViewGroup) wvqwertActivityQw.getWindow().getDecorView();

            this.savedSystemUiVisibility = decorView.getSystemUiVisibility();

            boolean isFullscreen = false;
            if (url != null && fullscreenHosts != null) {
                String urlHost = Uri.parse(url).getHost();
                // The host is lower-cased before lookup, so fullscreenHosts must hold lower-case
                // names.
                if (urlHost != null && fullscreenHosts.contains(urlHost.toLowerCase())) {
                    isFullscreen = true;
                }
            }

            if (isFullscreen) {
                // Listed hosts play the video inside the browser container
                this.videoContainer = wvqwertActivityQw.browserContainer;
                this.videoContainer.setBackgroundColor(Color.BLACK);
                this.videoContainer.addView(this.customView);
                ViewGroup.LayoutParams containerParams = this.videoContainer.getLayoutParams();
                containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                this.videoContainer.setLayoutParams(containerParams);
            } else {
                this.videoContainer = new FrameLayout(wvqwertActivityQw);
                this.videoContainer.setBackgroundColor(Color.BLACK);
                this.videoContainer.addView(this.customView);
                decorView.addView(this.videoContainer, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // These flags hide the status and navigation bars. The sticky flag lets a swipe
                // reveal them briefly without leaving fullscreen.
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    public BrowserChromeClient() {
    }
}

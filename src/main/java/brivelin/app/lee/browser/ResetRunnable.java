package brivelin.app.lee.browser;

import android.webkit.WebView;

/**
 * Runs after a tab was opened. For a new empty tab (TabUtils.resetWebView) the address field opens
 * so an address can be typed; for a window a page opened (BrowserChromeClient.onCreateWindow) the
 * new tab takes the focus and the address bar shows its address.
 */
public final class ResetRunnable implements Runnable {
    public final int kind;
    public final WvqwertActivityQw activity;
    public final WebView webView;

    public ResetRunnable(WvqwertActivityQw activity, WebView webView) {
        this.kind = 0;
        this.activity = activity;
        this.webView = webView;
    }

    public ResetRunnable(WebView webView, WvqwertActivityQw activity) {
        this.kind = 1;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || webView != activity.browserView) return;
        switch (kind) {
            case 0:
                activity.addres_bar_click(activity.txtView);
                return;
            default:
                webView.requestFocus();
                String url = webView.getUrl();
                if (url != null) activity.txtView.setText(url);
        }
    }
}

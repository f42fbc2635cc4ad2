package app.runnable;

import android.webkit.WebView;

/**
 * Destroys the WebView of a closed tab once it has had time to unload (it was sent to
 * about:blank and paused when the tab closed). notLoaded tells the tab never finished loading.
 */
public final class DelayedTabDestroy implements Runnable {
    public final WebView webView;
    public final boolean notLoaded;
    public final int kind;

    public DelayedTabDestroy(WebView webView, boolean notLoaded, int kind) {
        this.webView = webView;
        this.notLoaded = notLoaded;
        this.kind = kind;
    }

    @Override
    public final void run() {
        webView.stopLoading();
        webView.destroy();
    }
}

package brivelin.app.lee.browser;

import android.view.View;
import android.webkit.WebView;

import common.WebViewHolder;

public final class UrlLoadClickListener implements View.OnClickListener {
    public final int action;
    public final WebViewHolder holder;

    @Override
    public final void onClick(View view) {
        // Both branches do the same thing: load the stored URL into the stored WebView, whatever
        // the action is.
        switch (action) {
            case 0: {
                WebViewHolder holder = this.holder;
                ((WebView) holder.webView).loadUrl((String) holder.url);
                return;
            }
            default: {
                WebViewHolder holder = this.holder;
                ((WebView) holder.webView).loadUrl((String) holder.url);
                return;
            }
        }
    }

    public UrlLoadClickListener(WebViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }
}

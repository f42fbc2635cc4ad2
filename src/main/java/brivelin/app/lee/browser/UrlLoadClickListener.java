/*
 * When clicked, loads the URL held in a SwipeHelper's payload into the helper's WebView, and both
 * action values do the same thing. holder.webView must be a WebView and holder.payload a String,
 * or the casts throw.
 */
package brivelin.app.lee.browser;

import android.view.View;
import android.webkit.WebView;

import swipe.SwipeHelper;

public final class UrlLoadClickListener implements View.OnClickListener {
    public final int action;
    public final SwipeHelper holder;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SwipeHelper holder = this.holder;
                ((WebView) holder.webView).loadUrl((String) holder.payload);
                return;
            }
            default: {
                SwipeHelper holder = this.holder;
                ((WebView) holder.webView).loadUrl((String) holder.payload);
                return;
            }
        }
    }

    public UrlLoadClickListener(SwipeHelper holder, int action) {
        this.action = action;
        this.holder = holder;
    }
}

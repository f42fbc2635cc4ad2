// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.webkit's WebMessageListener.
package webmessage;

import android.net.Uri;
import android.webkit.WebView;

import app.dispatch.JsReplyProxy;

public interface WebMessageListener {
    void onPostMessage(WebView view, WebMessage message, Uri sourceOrigin, boolean isMainFrame, JsReplyProxy replyProxy);
}

/* Stand-in for the AndroidX WebKit boundary interface of the same name (org.chromium.support_lib_boundary,
 * shipped in androidx.webkit; the served 1.4.0 lacks the payload API, so the package comes from stubs/).
 * Only the members the app calls. */
package org.chromium.support_lib_boundary;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebMessageListenerBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy);
}

/* Stand-in for the AndroidX WebKit boundary interface of the same name (org.chromium.support_lib_boundary,
 * shipped in androidx.webkit; the served 1.4.0 lacks the payload API, so the package comes from stubs/).
 * Only the members the app calls. */
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    String getData();

    InvocationHandler getMessagePayload();

    InvocationHandler[] getPorts();
}

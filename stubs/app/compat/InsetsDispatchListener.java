// Stand-in for androidx.core's Impl21OnApplyWindowInsetsListener (window-insets-animation dispatch
// before Android 11), under the name the app's merged code uses. Plain: it hands the insets on.
package app.compat;

import android.view.View;
import android.view.WindowInsets;

/** Passes window insets on to the view unchanged. */
public final class InsetsDispatchListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        InsetsDispatchState.defaultInsets = insets;
        return view.onApplyWindowInsets(insets);
    }
}

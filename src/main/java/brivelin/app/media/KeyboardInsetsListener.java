/*
 * Window-insets callback for the main activity's view: it applies the selected insets as the
 * view's padding and unfocuses the search field when the isVisible check fails.
 */
package brivelin.app.media;

import android.view.View;
import android.widget.EditText;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class KeyboardInsetsListener implements OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public KeyboardInsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        WindowInsetsCompat insetsImpl = windowInsets;
        // Type mask 647 selects which insets turn into padding; changing it changes which edges of
        // the content get padded.
        Insets insetValues = insetsImpl.getInsets(647);
        // Drop focus from the search field once the keyboard is hidden
        if (!insetsImpl.isVisible(8)) {
            ((EditText) this.activity.searchHolder.task).clearFocus();
        }
        view.setPadding(insetValues.left, insetValues.top, insetValues.right, insetValues.bottom);
        // Returning CONSUMED stops these insets from being dispatched further to child views, so
        // only this view's padding accounts for them.
        return WindowInsetsCompat.CONSUMED;
    }
}

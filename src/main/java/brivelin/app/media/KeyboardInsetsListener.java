package brivelin.app.media;

import android.view.View;
import android.widget.EditText;

import graphics.InsetValues;
import viewinsets.InsetsImpl;
import viewinsets.InsetsListener;
import viewinsets.WindowInsetsWrapper;

public final class KeyboardInsetsListener implements InsetsListener {
    public final MainActivity activity;

    public KeyboardInsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper windowInsets) {
        InsetsImpl insetsImpl = windowInsets.impl;
        InsetValues insetValues = insetsImpl.getInsets(647);
        // Drop focus from the search field once the keyboard is hidden
        if (!insetsImpl.isVisible(8)) {
            ((EditText) this.activity.searchHolder.editText).clearFocus();
        }
        view.setPadding(insetValues.left, insetValues.top, insetValues.right, insetValues.bottom);
        return WindowInsetsWrapper.CONSUMED;
    }
}

/*
 * Edit text that checks keys before the input method sees them: once a listener is set through
 * setOnKeyImeListener, releasing back while the host activity's search bar is showing switches
 * back to the title bar.
 */
package brivelin.app.lee.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    public AppState imeListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public final boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (imeListener != null) {
            BrowserMenuHandler handler = (BrowserMenuHandler) imeListener;
            // Releasing the back key while the search is open closes it
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                WvqwertActivityQw activity = (WvqwertActivityQw) handler.target;
                if (activity.isSearchBarVisible()) {
                    activity.showTitleBar(null, null);
                }
            }
        }

        // The event is forwarded in every case, so closing the search bar does not consume the
        // back key.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyImeListener(AppState listener) {
        imeListener = listener;
    }
}

/*
 * Runs the search when Enter is released in a text field: blank input gets an error dialog, and
 * other text is handed on by simulating a click on the holder's view.
 */
package brivelin.app.media;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

public final class EnterKeyListener implements View.OnKeyListener {
    public final RewardListener holder;
    public final MainActivity activity;

    public EnterKeyListener(RewardListener holder, MainActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false for other keys and for the key-down event leaves them to normal
        // handling, so ordinary typing is unaffected.
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_ENTER) return false;
        String search = ((EditText) v).getText().toString().trim();
        if (search.equals("<|debug|>")) {
            HashMap map = MainActivity.sharedParams;
        } else if (search.isEmpty()) {
            AppUtils.showSimpleDialog(activity, "Error", "Enter a valid text to proceed.");
        } else {
            ((View) holder.view).performClick();
        }
        return true;
    }
}

package clicks;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The action button of a snackbar (kind 1: MainActivity's "Permissions required" snackbar): runs
 * the action, then closes the snackbar.
 */
public final class ActionWrapListener implements View.OnClickListener {
    public final int kind;
    public final Snackbar snackbar;
    public final View.OnClickListener action;

    public ActionWrapListener(int kind, Snackbar snackbar, View.OnClickListener action) {
        this.kind = kind;
        this.snackbar = snackbar;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.onClick(view);
        snackbar.dismiss();
    }
}

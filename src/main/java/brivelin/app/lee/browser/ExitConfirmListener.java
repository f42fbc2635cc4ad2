package brivelin.app.lee.browser;

import android.content.DialogInterface;

/**
 * "Yes" of the close-the-browser question: closes the dialog and the browser window.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final WvqwertActivityQw activity;
    public final int action;

    public ExitConfirmListener(WvqwertActivityQw activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}

package brivelin.app.lee.browser;

import android.content.DialogInterface;

/**
 * The "No" / "Cancel" button of the browser's dialogs: closes the dialog and leaves everything as
 * it was.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

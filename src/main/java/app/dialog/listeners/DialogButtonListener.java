package app.dialog.listeners;

import android.content.DialogInterface;

/**
 * Dialog click listener that cancels or dismisses the dialog depending on
 * its action id.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int action;

    public DialogButtonListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ids 0, 1, 3, 4, 6, 8 and 22 cancel, which also fires any cancel listener; every other id
        // only dismisses.
        switch (this.action) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
            case 8:
            case 22:
                dialog.cancel();
                break;

            // default: any other ID, including explicit dismiss ones like 2, 5, 7, 9, 10... 27
            default:
                dialog.dismiss();
                break;
        }
    }
}

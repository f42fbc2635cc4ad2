/*
 * Attaches a click handler to an alert dialog's positive button once the dialog is shown, passing
 * this listener with its dialog and view to that handler.
 */
package brivelin.app.media;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final View dialogView;

    public DialogShowListener2(AlertDialog d, View v) {
        this.dialog = d;
        this.dialogView = v;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        // The button is looked up in onShow because AlertDialog creates its buttons only on show.
        // -1 is BUTTON_POSITIVE, and setting the listener straight on the button bypasses the
        // dialog's automatic dismiss.
        this.dialog.getButton(-1).setOnClickListener(new com.google.android.material.datepicker.j(10, this));
    }
}

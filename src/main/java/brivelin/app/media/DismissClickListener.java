/*
 * Click listener tied to one AlertDialog, which it dismisses on each click.
 */
package brivelin.app.media;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Stored by the constructor, but onClick never reads it.
     */
    public final int kind;
    public final AlertDialog dlg;

    public DismissClickListener(AlertDialog dlg, int kind) {
        this.kind = kind;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View v) {
        // Every kind simply closes the dialog.
        dlg.dismiss();
    }
}

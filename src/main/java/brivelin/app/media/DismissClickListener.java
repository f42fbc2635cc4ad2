package brivelin.app.media;

import android.view.View;

import dialogs.AlertDialog2;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog2 dlg;

    public DismissClickListener(AlertDialog2 dlg, int kind) {
        this.kind = kind;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View v) {
        // Every kind simply closes the dialog.
        dlg.dismiss();
    }
}

/*
 * Hooks the positive button of an AlertDialog once the dialog is shown, and hands its clicks to a
 * DialogClickListener whose code depends on which constructor built this listener. Each
 * constructor stores its arguments in source and target. Passing this to the click listener lets
 * it read them later.
 */
package app.dialog.listeners;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class DialogShowListener3 implements DialogInterface.OnShowListener {
    public final int mode;
    public final Dialog dialog;

    @Override
    public final void onShow(final DialogInterface dialog) {
        // The button is looked up here because AlertDialog creates its buttons only when it is
        // shown. Mode 0 passes code 2 and every other mode passes code 5, along with the
        // DialogInterface given to onShow.
        switch (mode) {
            case 0:
                ((AlertDialog) this.dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new DialogClickListener(2, this, dialog));
                break;
            default:
                ((AlertDialog) this.dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new DialogClickListener(5, this, dialog));
                break;
        }
    }
    /**
     * What these hold depends on the mode: mode 1 keeps the selected path and the folder picker,
     * and mode 0 keeps the activity and the adapter.
     */
    public final Object source;
    public final Object target;

    public DialogShowListener3(
            FolderPickerDialog dialog,
            final AlertDialog realDialog,
            final String selectedPath) {
        mode = 1;
        target = dialog;
        this.dialog = realDialog;
        source = selectedPath;
    }

    public DialogShowListener3(AlertDialog dialog, final FileqwertFolderActivityQw activity, final FileListAdapter adapter) {
        mode = 0;
        this.dialog = dialog;
        source = activity;
        target = adapter;
    }
}

package app.dialog.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import transfer.TransferResult;
import progress.ProgressReporter;

// Dialog show listener that takes over the negative button's clicks

public final class DialogShowListener4 implements DialogInterface.OnShowListener {
    
    public final ProgressReporter reporter;
    public final TransferResult result;
    
    public DialogShowListener4(ProgressReporter reporter, TransferResult result) {
        this.reporter = reporter;
        this.result = result;
    }
    
    @Override
    public final void onShow(DialogInterface d) {
        // Replace the NEGATIVE button click listener; the button exists once the dialog is shown
        AlertDialog alertDialog = (AlertDialog) this.reporter.dialog;
        // -2 is DialogInterface.BUTTON_NEGATIVE.
        Button negativeButton = alertDialog.getButton(-2);
        negativeButton.setOnClickListener(new com.google.android.material.datepicker.j(7, this));
    }
}

/*
 * Dialog button listener that runs an optional Callable and dismisses the dialog, with the mode
 * choosing the order: mode 0 runs the callback first and dismisses afterwards, and any other mode
 * dismisses first. Exceptions from the callback are printed and swallowed, so the dialog is still
 * dismissed when the callback throws.
 */
package brivelin.app.media;

import android.content.DialogInterface;

import java.util.concurrent.Callable;

public final class CallableClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Callable callback;

    public CallableClickListener(Callable command, int mode) {
        this.mode = mode;
        this.callback = command;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 lets the callback act while the dialog is still showing; every other value takes
        // the default branch.
        switch (mode) {
            case 0:
                Callable command = this.callback;
                if (command != null) {
                    try {
                        command.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                Callable command2 = this.callback;
                if (command2 != null) {
                    try {
                        command2.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}

/*
 * OnShowListener that wires click handlers onto an AlertDialog's buttons once the dialog is
 * showing, when getButton can return them. Kind 0 replaces only the positive button's handler.
 * Kind 1 fetches the InputMethodManager and replaces both the negative and positive handlers,
 * passing the manager and the shown dialog to each.
 */
package app.dialog.listeners;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Fixed by the constructor: 0 for the String[] variant, 1 for the EditText and FileEntry
     * variant. onShow treats any non-zero value like 1.
     */
    public final int kind;
    public final Context context;
    public final Dialog dialog;
    public final Object payload;
    public final Object target;
    public final String title;
    public final Object config;

    public DialogShowListener(AlertDialog dialog, Context context, String[] payload, String title, String target, Object config) {
        this.kind = 0;
        this.dialog = dialog;
        this.context = context;
        this.payload = payload;
        this.title = title;
        this.target = target;
        this.config = config;
    }

    public DialogShowListener(Context context, AlertDialog dialog, EditText payload, FileEntry target, String title, FolderPickerDialog config) {
        this.kind = 1;
        this.context = context;
        this.dialog = dialog;
        this.payload = payload;
        this.target = target;
        this.title = title;
        this.config = config;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. Setting the button's
        // View listener directly replaces AlertDialog's own handler, which would otherwise dismiss
        // the dialog.
        switch (this.kind) {
            case 0:
                ((AlertDialog) this.dialog).getButton(-1).setOnClickListener(new DialogClickListener(4, this, dialogInterface));
                break;
            default:
                InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
                ((AlertDialog) this.dialog).getButton(-2).setOnClickListener(new DialogClickListener(inputMethodManager, dialogInterface, 6, false));
                ((AlertDialog) this.dialog).getButton(-1).setOnClickListener(new ActionClickListener2(this, dialogInterface, inputMethodManager));
                break;
        }
    }
}

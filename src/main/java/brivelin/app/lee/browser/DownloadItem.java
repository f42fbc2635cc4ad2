package brivelin.app.lee.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * "Ok" of the browser's message dialog: closes it and, when the message was about the address
 * field, puts the cursor back in that field with the keyboard up.
 */
public final class DownloadItem implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final int action;

    public DownloadItem(EditText editText, int action) {
        this.editText = editText;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (editText == null) return;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}

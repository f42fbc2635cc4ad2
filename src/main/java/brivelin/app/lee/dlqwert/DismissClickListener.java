/*
 * Closes the given AlertDialog on click; both values of which lead to the same dismiss, so which
 * does not change the result.
 */
package brivelin.app.lee.dlqwert;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

public final class DismissClickListener
        implements View.OnClickListener {
    
    public final int which;
    
    public final AlertDialog dialog;

    public DismissClickListener(
        AlertDialog prevDialog,
        int which
    ) {
        this.which = which;
        this.dialog = prevDialog;
    }

    @Override
    public final void onClick(View view) {
        // Any value of which, including ones other than 0 and 1, only dismisses.
        switch (which) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1:
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}

/*
 * Records which dialog item was clicked by storing its index as an Integer tag on a CheckBox, for
 * later code to read back.
 */
package brivelin.app.media;

import android.content.DialogInterface;
import android.widget.CheckBox;

public final class TagClickListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final int mode;

    public TagClickListener(CheckBox checkBox, int i) {
        this.mode = i;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Integer valueOf = Integer.valueOf(i);
        // Both branches store the same value, so mode has no effect on the result.
        switch (mode) {
            case 0:
                this.checkBox.setTag(valueOf);
                return;
            default:
                this.checkBox.setTag(valueOf);
                return;
        }
    }
}

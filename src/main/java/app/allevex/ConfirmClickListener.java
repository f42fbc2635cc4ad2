/*
 * Positive-button handler of the GIF prompt. It marks the anchor view as confirmed, stores the
 * checkbox choice when ticked, then opens the editor for the file in gif mode.
 */
package app.allevex;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import compat.HostActivity;
import brivelin.app.media.AppUtils;
import java.io.File;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final View anchorView;
    public final CheckBox checkBox;
    public final HostActivity activity;
    public final File file;
    public final View extraView;

    public ConfirmClickListener(View anchor, CheckBox checkBox, HostActivity activity, File file, View extra) {
        this.anchorView = anchor;
        this.checkBox = checkBox;
        this.activity = activity;
        this.file = file;
        this.extraView = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A non-null tag is what DialogDismissListener checks before it skips scheduling a
        // controls hide.
        this.anchorView.setTag("action_confirmed");

        if (this.checkBox.isChecked()) {
            AppUtils.prefStringRaw(this.activity, "sp_exo_gif_promt", "yes");
        }

        MediaUtils.openEditor(this.activity, this.file, "gif");
    }
}

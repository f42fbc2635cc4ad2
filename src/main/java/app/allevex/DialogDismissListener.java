/*
 * Dismiss handler for dialogs over the player activity. When the dialog closes, it drops the
 * dialog from the activity's list and, unless the anchor was tagged, schedules the controls to
 * hide again.
 */
package app.allevex;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import compat.HostActivity;
import brivelin.app.media.AppUtils;
import brivelin.app.media.NewExoAct;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final HostActivity activity;
    public final NewExoAct exoActivity;
    public final AlertDialog dialog;
    public final View anchorView;
    public DialogDismissListener(HostActivity activity, NewExoAct exoActivity, AlertDialog dialog, View anchor) {
        this.activity = activity;
        this.exoActivity = exoActivity;
        this.dialog = dialog;
        this.anchorView = anchor;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Nothing is done once the host activity is gone.
        if (!AppUtils.isActivityGone(this.activity)){
            NewExoAct activity = this.exoActivity;
            if (activity != null) {
                activity.dialogs.remove(this.dialog);
                // ConfirmClickListener sets this tag when the user goes on to the editor, so the
                // hide is skipped then.
                if (this.anchorView.getTag()==null) {
                    activity.scheduleHide();
                }
            }
        }
    }
}

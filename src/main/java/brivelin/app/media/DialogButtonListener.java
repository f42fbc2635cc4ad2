/*
 * Click handler for an AppCompat alert dialog button. Every mode dismisses the dialog first. Mode
 * 0 then opens the Play Store subscription management page through an ACTION_VIEW intent, and any
 * other mode reconnects the billing client through PurchaseHandler.
 */
package brivelin.app.media;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.media.PurchaseHandler;
import androidx.appcompat.app.AlertDialog;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final MainActivity activity;

    public DialogButtonListener(AlertDialog alertDialog2, MainActivity mainActivity, int mode) {
        this.mode = mode;
        dialog = alertDialog2;
        activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://play.google.com/store/account/subscriptions"));
                activity.startActivity(intent);
                return;
            }
            default:
                dialog.dismiss();
                // The null argument and the three flags are passed to connectBillingClient as they
                // stand.
                PurchaseHandler.connectBillingClient(activity, null, true, false, false);
                return;
        }
    }
}

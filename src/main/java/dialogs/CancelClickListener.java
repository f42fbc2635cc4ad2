package dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import app.media.PurchaseHandler;
import brivelin.app.media.AwayModeHelper;
import brivelin.app.media.MainActivity;

/**
 * Button of a few confirmation dialogs; what it does depends on mode:
 * 1 "Remove Ads" on the consent prompt: opens the remove-ads purchase dialog;
 * 2 "Confirm" on the stop-remote-access prompt: stops the HTTP service;
 * 3 "Grant Permission" on the location prompt: asks for the location permission;
 * 4 "Cancel" on the editor's conversion prompt: closes the prompt.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final Object dialog;
    public final int mode;

    public CancelClickListener(Object dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 1:
                dialogInterface.dismiss();
                PurchaseHandler.showManageDialog((MainActivity) dialog);
                return;
            case 2:
                AwayModeHelper.stopHttpService((Activity) dialog);
                dialogInterface.dismiss();
                return;
            case 3:
                ActivityCompat.requestPermissions((Activity) dialog,
                        new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 83);
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}

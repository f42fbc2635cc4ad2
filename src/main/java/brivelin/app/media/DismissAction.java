/*
 * Dismiss listener for a RemoteDia whose mode picks the reaction: drop the activity's dialog
 * reference and finish the activity, do the same only while the activity is still alive, or only
 * drop the reference.
 */
package brivelin.app.media;

import android.content.DialogInterface;

public final class DismissAction implements DialogInterface.OnDismissListener {
    public final RemoteDia dialog;
    public final int mode;

    public DismissAction(RemoteDia remoteDia, int md) {
        mode = md;
        dialog = remoteDia;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Mode 0 finishes without any check; mode 1 first asks AppHelper.isActivityGone; any other
        // mode never finishes.
        switch (mode) {
            case 0: {
                RemoteDia remote = dialog;
                remote.dialog = null;
                remote.finish();
                break;
            }
            case 1: {
                RemoteDia remote = dialog;
                if (!AppHelper.isActivityGone(remote)) {
                    remote.dialog = null;
                    remote.finish();
                }
                break;
            }
            // Only this branch tolerates a null RemoteDia.
            default: {
                RemoteDia remote = dialog;
                if (remote != null) {
                    if (!AppHelper.isActivityGone(remote)) {
                        remote.dialog = null;
                    }
                }
            }
        }
    }
}

package app.runnable;

import android.view.View;

import brivelin.app.media.AppUtils;
import brivelin.app.media.RemoteDia;

/**
 * The remote screen's permission step, run again after each resume and after the settings screen
 * returns: asks for (or confirms) the permission the screen was opened for.
 */
public final class PermissionCheckTask implements Runnable {
    public final View view;
    public final RemoteDia activity;
    public final String permissionType;
    public final boolean hotspot;

    public PermissionCheckTask(View view, RemoteDia activity, String permissionType, boolean hotspot) {
        this.view = view;
        this.activity = activity;
        this.permissionType = permissionType;
        this.hotspot = hotspot;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            AppUtils.handleIntentPermissions(activity, permissionType, hotspot);
        }
    }
}

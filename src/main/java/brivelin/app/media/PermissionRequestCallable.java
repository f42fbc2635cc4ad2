package brivelin.app.media;

import android.app.Activity;

import compat.PermissionCompat;

import java.util.concurrent.Callable;

/**
 * Mode 0 asks for the notification permission with code 12333; any other mode asks for storage
 * write access with code 1. It always returns null.
 */
public final class PermissionRequestCallable implements Callable {
    public final int mode;
    public final Activity activity;

    public PermissionRequestCallable(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                String[] strs = new String[1];
                strs[0] = "android.permission.POST_NOTIFICATIONS";
                PermissionCompat.requestPermissions(activity, strs, 12333);
                return null;
            default:
                String[] strs2 = new String[1];
                strs2[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
                PermissionCompat.requestPermissions(activity, strs2, 1);
                return null;
        }
    }
}

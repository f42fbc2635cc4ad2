package brivelin.app.media;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.dialog.listeners.DialogButtonListener;
import androidx.appcompat.app.AlertDialog;
import dialogs.AlertDialogBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class PermissionRationaleClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int requestCode;
    public final String[] permissions;

    public PermissionRationaleClickListener(MainActivity activity, String[] permissions, int requestCode) {
        this.activity  = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        String[] ungranted = AppUtils.filterUngrantedPermissions(activity, permissions);
        // When every permission is already granted, the click does nothing.
        if(ungranted.length >= 1) {
            String permission = ungranted[0];
            boolean shouldShowRational = false;
            // POST_NOTIFICATIONS became a runtime permission only in API 33, so below that the
            // rationale flag stays false for it and the settings dialog path is taken.
            if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                if (Build.VERSION.SDK_INT >= 32) {
                    shouldShowRational = activity.shouldShowRequestPermissionRationale(permission);
                } else if (Build.VERSION.SDK_INT == 31) {
                    // On API 31 the rationale is read from PackageManager by reflection; each
                    // reflection failure falls back to the activity's own check.
                    try {
                        Application app = activity.getApplication();
                        PackageManager packageManager = app.getPackageManager();
                        Method method = PackageManager.class.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
                        shouldShowRational = (Boolean) method.invoke(packageManager, permission);
                    } catch (NoSuchMethodException e) {
                        shouldShowRational = activity.shouldShowRequestPermissionRationale(permission);
                    } catch (InvocationTargetException e2) {
                        shouldShowRational = activity.shouldShowRequestPermissionRationale(permission);
                    } catch (IllegalAccessException e3) {
                        shouldShowRational = activity.shouldShowRequestPermissionRationale(permission);
                    }
                } else {
                    shouldShowRational = activity.shouldShowRequestPermissionRationale(permission);
                }
            }
            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            String rationaleMessage = "Please grant access to \"STORAGE\" permission in order to be able to download videos to your phone.";
            String action = "android.settings.APPLICATION_DETAILS_SETTINGS";
            // The default target is the app details settings page for this package; only the
            // notification case below changes it to notification settings with a null URI.
            Uri uriToLaunch = packageUri;
            int viewId = this.requestCode;
            // For each known request code, a true rationale flag means the permissions are
            // requested again and the method returns before any dialog is built.
            if (viewId == 1) {
                if (shouldShowRational) {
                    AppUtils.requestWriteStoragePermission(activity);
                    return;
                }
            } else if (viewId == 12334) {
                rationaleMessage = MainActivity.permissionRationale;
                if (ungranted.length == 1 && permission.equalsIgnoreCase("android.permission.POST_NOTIFICATIONS") && AppUtils.isAndroidTiramisu()) {
                    uriToLaunch = null;
                    action = "android.settings.APP_NOTIFICATION_SETTINGS";
                }
                if (shouldShowRational) {
                    AppUtils.requestDownloadPermissions(activity);
                    return;
                }
            } else if (viewId == 12333) {
                rationaleMessage = "Media permissions[Video, Audio, Photos] is needed in order to be able to edits your media files, to be able to access your media files from laptop/computer/other devices, etc.";
                if (shouldShowRational) {
                    AppUtils.requestMediaPermissions(activity);
                    return;
                }
            } else {
                // Any other request code still shows the dialog, but with no message.
                rationaleMessage = null;
            }

            AlertDialogBuilder builder =
                    new AlertDialogBuilder(activity);
            builder.setMessage(rationaleMessage);
            AlertDialogBuilder titled = builder.setTitle("Permission Required");
            titled.setNegativeButton("cancel", new DialogButtonListener(10));
            titled.setPositiveButton("Go to Permission Settings Page", new DialogActionListener(1, activity, action, uriToLaunch));
            AlertDialog dialog = titled.create();
            dialog.show();
        }
    }
}

/*
 * Handles dialog button clicks in two modes chosen by type. Type 0 clears a RemoteDia's dialog
 * reference and requests nearby Wi-Fi and notification permissions. Any other type treats data as
 * a settings key and opens the matching system settings screen.
 */
package brivelin.app.media;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import compat.PermissionCompat;

public final class SettingsClickListener2 implements DialogInterface.OnClickListener {
    public final int type;
    public final Object data;
    public final Context context;

    public SettingsClickListener2(Object data, Context context, int type) {
        this.type = type;
        this.data = data;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                // In type 0, data may be null, but context must be a RemoteDia because it is cast
                // for the permission request.
                RemoteDia activity = (RemoteDia) this.data;
                if (activity != null) {
                    activity.dialog = null;
                }
                String[] strArr = new String[]{"android.permission.NEARBY_WIFI_DEVICES", "android.permission.POST_NOTIFICATIONS"};
                // Request code 83 identifies this permission request in the activity's result
                // callback.
                PermissionCompat.requestPermissions((RemoteDia) this.context, strArr, 83);
                return;
            default:
                String str = (String) this.data;
                // Only "location", "wifi" and "hotspot" open a screen. Any other string, or null,
                // opens nothing but still dismisses the dialog.
                boolean equals = "location".equals(str);
                Context context = this.context;
                if (equals) {
                    context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                } else if ("wifi".equals(str)) {
                    // On API 29 and above, Wi-Fi opens the settings panel; older versions open the
                    // full Wi-Fi settings page.
                    if (Build.VERSION.SDK_INT >= 29) {
                        context.startActivity(new Intent("android.settings.panel.action.WIFI"));
                    } else {
                        context.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                    }
                } else if ("hotspot".equals(str)) {
                    AppHelper.openTetherSettings(context);
                }
                dialogInterface.dismiss();
                return;
        }
    }
}

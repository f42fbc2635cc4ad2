/*
 * Handles a click in one of two ways chosen by mode: 0 opens the media dialog filled with the
 * title, message and URL from the shared advanced download settings, and any other value sends the
 * user to the system screen that lists battery optimization exemptions.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;

    public ActionClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only mode 0 has its own branch, so every other value, such as 1 or 5, opens the battery
        // settings screen.
        switch (mode) {
            case 0:
                Activity activity = this.activity;
                String t = AppUtils.advancedDownload.optString("title");
                String m = AppUtils.advancedDownload.optString("msg");
                String u = AppUtils.advancedDownload.optString("url");
                AppUtils.showMediaDialog(activity, null, t, m, u, null, null);
                break;

            default:
                Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                activity = this.activity;
                intent.putExtra(Intent.EXTRA_PACKAGE_NAME, activity.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
        }
    }
}

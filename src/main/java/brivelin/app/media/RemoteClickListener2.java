/*
 * Click handler for RemoteDia buttons whose mode picks the action: open the desktop tutorial link,
 * open tethering settings, open Wi-Fi settings, or start the remote flow. The remote flow launches
 * the QR scanner directly when AwayModeHelper has an instance. Otherwise it queues a
 * DeferredAction and starts HttpMyService with the remote action extra.
 */
package brivelin.app.media;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import tasks.DeferredAction;

public final class RemoteClickListener2 implements View.OnClickListener {
    public final RemoteDia dialog;
    public final int mode;

    public RemoteClickListener2(RemoteDia remoteDia, int m) {
        mode = m;
        dialog = remoteDia;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                String tutVideo = AppHelper.tutorialDesktop;
                // Nothing opens while AppHelper.tutorialDesktop is unset.
                if (tutVideo != null) {
                    AppHelper.openLink(dialog, tutVideo);
                }
                break;
            case 1:
                AppHelper.openTetherSettings(dialog);
                break;
            case 2:
                RemoteDia wifi = dialog;
                // API 29 added the Wi-Fi settings panel; older versions open the full Wi-Fi
                // settings screen instead.
                if (Build.VERSION.SDK_INT >= 29) {
                    Intent wifiIntent = new Intent("android.settings.panel.action.WIFI");
                    wifi.startActivity(wifiIntent);
                } else {
                    Intent wifiIntent2 = new Intent("android.settings.WIFI_SETTINGS");
                    wifi.startActivity(wifiIntent2);
                }
                break;
            default:
                AwayModeHelper helper = AwayModeHelper.instance;
                RemoteDia remote = dialog;
                if (helper == null) {
                    // The pending action wraps this listener with code 5 and is stored before the
                    // service is started.
                    HttpMyService.pendingAction = new DeferredAction(5, this);
                    Intent intent = new Intent(remote, HttpMyService.class);
                    intent.putExtra("intent_action", "intent_action_remote");
                    // A failure to start the service is swallowed, and the click then has no
                    // visible effect.
                    try {
                        remote.startService(intent);
                    } catch (Exception e) {
                    }
                } else {
                    QrScannerUtils.startQrScanner(remote);
                }
        }
    }
}

/*
 * Both branches first require MainActivity.checkReady, then record in activity.pendingAction
 * either a TaskRunnable tagged with the permission still missing or null once the action has run.
 * The default branch looks up the Wi-Fi SSID and IP when AppHelper.isMobileConnected is true. A
 * missing SSID is checked before the media permission, and only when both pass does it start
 * RemoteDia.
 */
package brivelin.app.media;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.text.format.Formatter;
import android.view.View;

/**
 * Click listener for MainActivity buttons:
 *   mode 0 — opens the folder once the media permission is granted
 *   other  — opens the remote transfer screen with the current Wi-Fi details
 */
public final class RemoteClickListener implements View.OnClickListener{
    public final MainActivity activity;
    public final View anchorView;
    public final int mode;

    public RemoteClickListener(MainActivity activity, View anchorView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(View view) {

        switch (mode){
            case 0:
                // When checkReady is false, the click is dropped and pendingAction keeps its old
                // value.
                if(MainActivity.checkReady(activity)) {
                    // Android 13+ needs the media permission first
                    if (AppHelper.isAndroidTiramisu() && !AppHelper.requestMediaPermissions(activity)) {
                        // pendingAction keeps the anchor view and the intent_perm_media tag.
                        activity.pendingAction = new TaskRunnable(activity, anchorView, "intent_perm_media");
                    } else {
                        activity.pendingAction = null;
                        MainActivity.openFolder(activity, null, true);
                    }
                }
                break;

            //remote transfer btn
            default:
                if(MainActivity.checkReady(activity)){
                    //init data
                    String iWifiSSID = null, iWifiIP = null;
                    boolean mobile = AppHelper.isMobileConnected(activity);

                    //fetch if mobile
                    if(mobile) {
                        // Without the location permission, or with location turned off, the SSID
                        // stays null; the turned-off case also shows the location hint.
                        if (AppHelper.requestLocationPermission(activity)) {
                            if (AppHelper.isLocationEnabled(activity)) {
                                WifiInfo info = AppHelper.getWifiManager(activity).getConnectionInfo();
                                // getSSID wraps a named network in double quotes, so "Home" is cut
                                // down to Home on the next line.
                                iWifiSSID = info.getSSID();
                                // strip the surrounding quotes
                                iWifiSSID = iWifiSSID.substring(1, iWifiSSID.length() - 1);
                                // formatIpAddress turns the int address into dotted form, such as
                                // 192.168.1.5.
                                iWifiIP = Formatter.formatIpAddress(info.getIpAddress());
                            }else {
                                AppHelper.showWifiHint(activity, "location");
                            }
                        }
                    }

                    // A mobile connection without an SSID records the ssid retry, and the media
                    // check is not tried on this click.
                    if(mobile && iWifiSSID == null){
                        activity.pendingAction = new TaskRunnable(activity, anchorView, "intent_perm_ssid");
                    }else if(AppHelper.isAndroidTiramisu() && !AppHelper.requestMediaPermissions(activity)){
                        activity.pendingAction = new TaskRunnable(activity, anchorView, "intent_perm_media");
                    }else{
                        //open remote transfer screen
                        activity.pendingAction = null;
                        int mRemotePair = RemoteDia.NONE;
                        Intent iRemote = new Intent(activity, RemoteDia.class);
                        // The SSID and IP extras are null when the lookup did not run.
                        iRemote.putExtra("intent_which", "remote_transfer");
                        iRemote.putExtra("remote_wifi_ssid", iWifiSSID);
                        iRemote.putExtra("remote_wifi_ip", iWifiIP);
                        activity.startActivity(iRemote);
                        // The event is logged only on the path that starts the screen.
                        Analytics.logStreamEvent(view.getContext(), "stream_desktop");
                    }
                }
                break;

        }

    }
}

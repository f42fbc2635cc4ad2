/*
 * Turns a successful code scan into a connection request, or recovers from a failed scan. On
 * success it rebuilds a Base64 payload that was stored in reverse order and finds a local server
 * address from Wi-Fi or hotspot state. It then appends the address, device name, a random token
 * and ids to the payload URL, registers a pending ConnectedDevice with a 10-second timer, and
 * sends the request on the primary executor. On failure it starts a scanner module install that
 * reports back through ErrorDialogTask alerts. Success handling needs AwayModeHelper.instance to
 * be set; otherwise the user is told to start the Remote Service.
 */
package brivelin.app.media;

import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Base64;

import com.google.android.gms.internal.mlkit_code_scanner.zzoz;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import barcode.ScanResult;
import listeners.ActivityRunnable;

public final class QrCodeResultHandler implements OnSuccessListener, OnFailureListener {
    public final RemoteDia remoteDia;

    public QrCodeResultHandler(RemoteDia remoteDia) {
        this.remoteDia = remoteDia;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        ScanResult scanResult = (ScanResult) obj;
        AwayModeHelper activeTasks = AwayModeHelper.instance;
        RemoteDia remoteDia = this.remoteDia;
        // A null AwayModeHelper.instance means the pending list below is unavailable, so an error
        // alert is shown instead.
        if (activeTasks != null) {
            // A barcode with no raw string value is ignored without any message.
            String rawValue = ((zzoz) scanResult.barcode.impl).c;
            if (rawValue != null) {
                // The QR payload is Base64 text written in reverse character order
                String[] chars = rawValue.split("");
                StringBuilder joined = new StringBuilder();
                if (chars.length > 0) {
                    joined.append(chars[0]);
                    for (int i = 1; i < chars.length; i++) {
                        joined.append(",");
                        joined.append(chars[i]);
                    }
                }
                String commaSeparated = joined.toString();
                if (commaSeparated.startsWith(",")) {
                    commaSeparated = commaSeparated.substring(1);
                }
                if (commaSeparated.endsWith(",")) {
                    commaSeparated = commaSeparated.substring(0, commaSeparated.length() - 2);
                }
                List<String> parts = Arrays.asList(commaSeparated.split(","));
                // Reversing the list and concatenating turns "a,b,c" into "cba", which restores
                // forward order before decoding.
                Collections.reverse(parts);
                StringBuilder reversed = new StringBuilder();
                for (String part : parts) {
                    reversed.append(part);
                }
                byte[] decodedBytes = null;
                try {
                    // Invalid Base64 is caught and leaves decodedBytes null, which ends handling
                    // silently.
                    decodedBytes = Base64.decode(reversed.toString(), 0);
                } catch (IllegalArgumentException unused) {
                }
                String payload = decodedBytes != null ? new String(decodedBytes, StandardCharsets.UTF_8) : null;
                if (payload != null) {
                    String ssid = null;
                    String serverAddress;
                    String source;
                    // When this check is true, the server address and SSID come from the current
                    // Wi-Fi connection info; otherwise this phone is treated as the hotspot host.
                    if (AppHelper.isMobileConnected(remoteDia)) {
                        WifiInfo wifiInfo = AppHelper.getWifiManager(remoteDia).getConnectionInfo();
                        serverAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
                        String quotedSsid = wifiInfo.getSSID();
                        // getSSID wraps a readable name in double quotes, so dropping the first
                        // and last character turns the quoted Home into Home.
                        ssid = quotedSsid.substring(1, quotedSsid.length() - 1);
                        source = "wifi";
                    } else {
                        boolean noLocalAddress = QrScannerUtils.getLocalIpAddress().isEmpty();
                        source = "hotspot";
                        String fallbackSource;
                        if (!noLocalAddress) {
                            StringBuilder hotspotName = new StringBuilder();
                            String manufacturer = Build.MANUFACTURER;
                            String model = Build.MODEL;
                            String phoneName;
                            if (model != null && manufacturer != null) {
                                // The manufacturer is prefixed only when the model does not
                                // already start with it. Manufacturer abc with model abc x1 gives
                                // "ABC X1's Wi-Fi Hotspot", and with model x1 gives "ABC X1's
                                // Wi-Fi Hotspot" too.
                                if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                                    phoneName = model.toUpperCase();
                                } else {
                                    phoneName = (manufacturer + " " + model).toUpperCase();
                                }
                            } else {
                                phoneName = "PHONE_NAME";
                            }
                            hotspotName.append(phoneName);
                            hotspotName.append("'s Wi-Fi Hotspot");
                            ssid = hotspotName.toString();
                            fallbackSource = "hotspot";
                        } else {
                            fallbackSource = "unknown";
                        }
                        // The address is read a second time. Only when that read is empty does
                        // source fall back to hotspot or unknown, and an empty address then leads
                        // to the setup alert below.
                        serverAddress = QrScannerUtils.getLocalIpAddress();
                        if (serverAddress.isEmpty()) {
                            source = fallbackSource;
                        }
                    }
                    // An empty address stops the request and shows network setup instructions
                    // instead.
                    if (serverAddress.isEmpty()) {
                        RemoteDia.showSimpleAlert(remoteDia, "IMPORTANT", "Either connect both devices to a Wi-Fi network, or create a Wi-Fi hotspot from your phone, and let your laptop/computer connect to your hotspot first, and then re-scan the QR code again.", "OK", false, false);
                    } else {
                        String deviceName = ActiveTasks.getDeviceName();
                        HashMap mediaCache = RemoteRequestHandler.mediaCache;
                        // The token is adjusted so that it always leaves a remainder of 265 modulo 7834
                        SecureRandom random = new SecureRandom();
                        // Worked example: 1000000 % 7834 is 5082, so the token drops by 4817 to
                        // 995183, whose remainder is 265. The adjusted token can therefore fall a
                        // little below 1000000.
                        int token = random.nextInt(99999999) + 1000000;
                        int remainder = token % 7834;
                        if (remainder != 265) {
                            token -= remainder - 265;
                        }
                        // clientId and sessionId go both into the URL and onto the
                        // ConnectedDevice, so the pending entry and the request carry the same
                        // values.
                        int clientId = random.nextInt(99999999) + 1000000;
                        double sessionId = random.nextDouble();
                        String url = payload + "&server=" + Uri.encode(serverAddress) + "&source=" + source + "&name=" + Uri.encode(deviceName) + "&t=" + token + "&response=write" + "&sid=" + sessionId + "&cid=" + clientId;
                        if (ssid != null) {
                            url = url + "&ssid=" + Uri.encode(ssid);
                        }
                        String requestUrl = (!url.startsWith("http") ? "http" + (ActiveTasks.instance.useHttps ? "s" : "") + "://" + url : url) + "&hdvideo=true";
                        ConnectedDevice connectedDevice = new ConnectedDevice();
                        connectedDevice.pairingCode = token;
                        connectedDevice.clientId = clientId;
                        connectedDevice.clientStamp = sessionId;
                        // The device joins the shared pending list before the request is sent, and
                        // a new Timer runs ActionTask mode 5 with it 10 seconds later.
                        AwayModeHelper.instance.pendingItems.add(connectedDevice);
                        new Timer().schedule(new ActionTask(5, connectedDevice), 10000L);
                        if (!AppHelper.isActivityGone(remoteDia)) {
                            // The UI runnable is posted only while the activity is still alive.
                            remoteDia.runOnUiThread(new ActivityRunnable(20, remoteDia));
                        }
                        // The cast on the next line requires the primary executor to be a
                        // ThreadPoolExecutor; any other type throws ClassCastException.
                        ExecutorService executor = AppHelper.getPrimaryExecutor();
                        ((ThreadPoolExecutor) executor).execute(new BackgroundTask(requestUrl, 3));
                    }
                }
            }
        } else {
            RemoteDia.showSimpleAlert(remoteDia, "Error", "Remote Service is no longer running, please start the Remote Service first to proceed!", "ok", false, false);
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        RemoteDia remoteDia = this.remoteDia;
        // Any scan failure, not only a missing module, triggers a module install. The first dialog
        // task is passed for the install's success path and the second for its failure path.
        QrScannerUtils.installQrScannerModule(remoteDia, new ErrorDialogTask(remoteDia, "QR SCANNER", "Please click the QR SCANNER button again"), new ErrorDialogTask(remoteDia, "Error", "QR SCANNER module failed to install. Please restart the app again."));
        exc.printStackTrace();
    }
}

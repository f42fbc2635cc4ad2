/*
 * Static helpers for the remote pairing screen. They pick a site-local IP address for this device,
 * build a numbered file name that does not collide within a directory, and start the Play services
 * code scanner. startQrScanner chains a Play services version check and a module availability
 * check before scanning, and sends both success and failure to QrCodeResultHandler.
 * installQrScannerModule runs when the scanner client cannot be created and from that handler's
 * failure path.
 */
package brivelin.app.media;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.moduleinstall.internal.zal;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.internal.base.zav;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Pattern;

import app.delegate.Delegate;
import scanconfig.ScannerOptions;
import scanner.ScannerClient;
import scanner.ScannerModule;

public abstract class QrScannerUtils {

    /**
     * Collects every site-local address on all interfaces, prefers the first one that starts with
     * 192.168. and otherwise takes the first found. Returns an empty string when there are none or
     * when the chosen one is in the excluded range.
     */
    public static String getLocalIpAddress() {
        String empty = "";
        String hostAddress = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            hostAddress = "";
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (inetAddress.isSiteLocalAddress()) {
                        hostAddress = hostAddress + inetAddress.getHostAddress() + ";";
                    }
                }
            }
        } catch (SocketException e) {
            // On a socket error, any addresses gathered before it are still used.
            e.printStackTrace();
        }
        if (!hostAddress.isEmpty()) {
            String[] addresses = hostAddress.split(Pattern.quote(";"));
            hostAddress = addresses[0];
            for (String address : addresses) {
                if (address.startsWith("192.168.")) {
                    hostAddress = address;
                    break;
                }
            }
        }
        // 192.168.49.x is the Wi-Fi Direct group range
        return hostAddress.startsWith("192.168.49.") ? empty : hostAddress;
    }

    /**
     * The scanner client, built with empty options, is added to the request as the module to
     * install. The first task goes to the install task's success listener on the main thread and
     * the second to its failure listener.
     */
    public static void installQrScannerModule(Context context, ErrorDialogTask errorDialogTask, ErrorDialogTask errorDialogTask2) {
        ScannerClient scannerClient = new ScannerClient(context, new ScannerOptions(0, false));
        ModuleInstallRequest.Builder builder = new ModuleInstallRequest.Builder();
        ArrayList modules = builder.a;
        modules.add(scannerClient);
        Task task = new zay(context, zay.i, Api.ApiOptions.h1, GoogleApi.Settings.c).d(new ModuleInstallRequest(modules));
        Delegate delegate = new Delegate(28, errorDialogTask);
        Task installTask = task;
        installTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, delegate);
        installTask.addOnFailureListener(new TaskFailureHandler(2, errorDialogTask2));
    }

    /**
     * Always returns a numbered name, even when the plain name is free: song(3).mp3 becomes
     * song(1).mp3, or song(2).mp3 if that exists, and so on.
     */
    public static File uniqueFile(String directory, String fileName) {
        String name = "file";
        if (fileName != null) {
            // A null or blank name falls back to file, giving file(1), file(2) and so on, with no
            // extension.
            String trimmed = fileName.trim();
            if (!trimmed.equals("")) {
                name = trimmed;
            }
        }
        // The extension starts at the last dot, so archive.tar.gz keeps .gz, and a name like
        // .hidden becomes (1).hidden.
        int lastIndexOf = name.lastIndexOf(".");
        String extension;
        if (lastIndexOf != -1) {
            extension = name.substring(lastIndexOf);
            name = name.substring(0, lastIndexOf);
        } else {
            extension = "";
        }
        // Stripping a trailing (digits) group keeps repeated saves from stacking numbers such as
        // a(1)(1).
        String baseName = name.replaceAll("\\(\\d*\\)$", "");
        File file = new File(directory, baseName + "(1)" + extension);
        int i = 1;
        // Each probe is one existence check on disk, so a directory that already holds n numbered
        // copies costs n+1 checks.
        while (file.exists()) {
            i++;
            file = new File(directory, baseName + "(" + i + ")" + extension);
        }
        return file;
    }

    public static void startQrScanner(final RemoteDia remoteDia) {
        int formats = (new int[]{9})[0] | 0x100;
        ScannerOptions options = new ScannerOptions(formats, true);
        ScannerClient scannerClient = null;
        try {
            scannerClient = new ScannerClient(remoteDia, options);
        } catch (Exception unused) {
        }
        // A null client means construction threw. The install path then uses the success dialog
        // that asks the user to tap QR SCANNER again.
        if (scannerClient == null) {
            installQrScannerModule(remoteDia, new ErrorDialogTask(remoteDia, "QR SCANNER", "Please click the QR SCANNER button again"), new ErrorDialogTask(remoteDia, "Error", "QR SCANNER module failed to install. Please restart the app again."));
            return;
        }
        Context context = scannerClient.context;
        Task scanTask;
        // Below this Play services APK version the scan is not attempted: event 207 is logged, and
        // the task fails with MlKitException code 207. The failure handler then starts a module
        // install as for any other failure.
        if (GoogleApiAvailabilityLight.getInstance().getApkVersion(context) < 221500000) {
            scannerClient.logEvent(207, SystemClock.elapsedRealtime(), System.currentTimeMillis());
            scanTask = Tasks.forException(new MlKitException("Code scanner module is not supported on current Google Play Services version, please upgrade.",
                    207));
        } else {
            zay moduleClient = new zay(context, zay.i, Api.ApiOptions.h1, GoogleApi.Settings.c);
            OptionalModuleApi[] apis = {ScannerModule.api};
            Preconditions.checkNotNull(apis[0], "Requested API must not be null.");
            ApiFeatureRequest request = ApiFeatureRequest.q(Arrays.asList(apis), false);
            Task availabilityTask;
            // A request with no features needs no remote call, so the task completes at once with
            // a prebuilt response.
            if (request.a.isEmpty()) {
                availabilityTask = Tasks.forResult(new ModuleAvailabilityResponse(0, true));
            } else {
                TaskApiCall.Builder builder = TaskApiCall.a();
                builder.c = new Feature[]{zav.a};
                builder.d = 27301;
                builder.b = false;
                builder.a = new zal(moduleClient, request);
                availabilityTask = moduleClient.c(0, builder.a());
            }
            // The scan step runs only after the availability task succeeds; if that task fails,
            // the chained task fails with the same exception and goes straight to the failure
            // listener.
            scanTask = availabilityTask.onSuccessTask(new Delegate(8, scannerClient));
        }
        QrCodeResultHandler qrCodeResultHandler = new QrCodeResultHandler(remoteDia);
        // Success is delivered on the main-thread executor; failure goes to a separate handler
        // instance.
        scanTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, qrCodeResultHandler);
        scanTask.addOnFailureListener(new QrCodeResultHandler(remoteDia));
    }
}

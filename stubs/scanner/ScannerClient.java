// Stand-in for the Play code scanner client (GmsBarcodeScanner, not served). A camera is a device:
// a scan hands back the text a test has put in ScannerClient.scanText, or fails as cancelled.
package scanner;

import android.content.Context;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

import barcode.ScanResult;
import scanconfig.ScannerOptions;

public class ScannerClient implements OptionalModuleApi {
    /** The text of the next QR code "seen" by the camera; set by a test. */
    public static volatile String scanText;

    public final Context context;
    public final ScannerOptions options;

    public ScannerClient(Context context, ScannerOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The scanner's usage log: nothing is logged here. */
    public void logEvent(int code, long elapsedRealtime, long currentTime) {
    }

    /** Scans one code: a ScanResult with the text set by a test, else a cancelled scan. */
    public Task startScan() {
        String text = scanText;
        if (text == null) {
            return Tasks.forException(new MlKitException("Scan was cancelled.", 201));
        }
        return Tasks.forResult(new ScanResult(text));
    }
}

// Stand-in for the Play code scanner's Barcode result (not served): barcode.impl holds the raw text.
package barcode;

import com.google.android.gms.internal.mlkit_code_scanner.zzoz;

public class ScanResult {
    public final Holder barcode;

    public ScanResult(String rawValue) {
        this.barcode = new Holder(new zzoz(rawValue));
    }

    public static final class Holder {
        public final Object impl;

        public Holder(Object impl) {
            this.impl = impl;
        }
    }
}

// Stand-in for the Play code scanner's barcode value holder (not served): c is the raw text.
package com.google.android.gms.internal.mlkit_code_scanner;

public class zzoz {
    public final String c;

    public zzoz(String rawValue) {
        this.c = rawValue;
    }
}

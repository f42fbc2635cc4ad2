// Stand-in for ML Kit's MlKitException (mlkit common, not in the build).
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}

package compat;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests: androidx ActivityCompat (requestPermissions is inherited).
 */
public class PermissionCompat extends ActivityCompat {
    protected PermissionCompat() {
    }
}

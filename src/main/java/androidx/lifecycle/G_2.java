package androidx.lifecycle;

import android.os.Build;
import android.view.Window;

/**
 * Window helper for edge-to-edge layouts.
 */
public final class G_2 {

    private G_2() {
    }

    /** From API 29: the system draws no contrast scrim behind the status and navigation bars. */
    public static void r(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }
    }
}

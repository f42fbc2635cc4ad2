// Stand-in for androidx.activity.EdgeToEdge (activity 1.8+; the build serves activity 1.2.4, which
// lacks it). Only the call the app makes: enable(activity) lets the window draw behind the
// status and navigation bars, which become transparent.
package androidx.activity;

import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

public final class EdgeToEdge {
    private EdgeToEdge() {
    }

    public static void enable(ComponentActivity activity) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}

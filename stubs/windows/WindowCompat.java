// Stand-in for androidx.core WindowCompat's Api30Impl/Api35Impl, under the name the app's merged
// FileBrowserHelper uses: whether the window's content fits inside the system bars.
package windows;

import android.view.Window;

/** Sets whether the decor fits the system windows. */
public final class WindowCompat {
    private WindowCompat() {
    }

    public static void applyApi30(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    public static void applyApi35(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}

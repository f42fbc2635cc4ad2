// Stand-in for androidx.core's window-insets-animation dispatch state (WindowInsetsAnimationCompat
// Impl21 internals), under the name the app's merged code uses. Plain: the members that code reads.
package app.compat;

import android.view.WindowInsets;

/** Whether the pre-Android-11 insets dispatch listener is installed, and the insets it starts from. */
public final class InsetsDispatchState {
    public static WindowInsets defaultInsets;
    public static boolean installed;

    private InsetsDispatchState() {
    }
}

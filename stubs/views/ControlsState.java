// Stand-in for the package-private ViewGroup helper of androidx.transition (ViewGroupUtils) that
// app/files/BitmapSaver.kt calls: suppresses or resumes layout of a group (ViewGroup.suppressLayout,
// API 29; below that the call is missing, which BitmapSaver.kt expects and handles).
package views;

import android.view.ViewGroup;

public class ControlsState {
    public static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}

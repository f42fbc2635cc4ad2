// Stand-in for an animation helper library merged into the app (not served), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package animation;

import android.view.View;

/** Prepares a view before its animation starts. */
public final class ViewAnimator {
    private ViewAnimator() {
    }

    public static void apply(View view, Object params) {
        view.setVisibility(View.VISIBLE);
    }
}

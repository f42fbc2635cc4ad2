// Stand-in for material AppBarLayout/HeaderBehavior internals that the served material keeps private. Plain: only the members that the app's merged classes call.
package scrolling;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** An app bar that lifts on scroll (material's members for it are not public). */
public class AppBarLayout extends LinearLayout {
    /** Its behaviour: snaps the bar after a fling. */
    public static class BaseBehavior extends ScrollBehaviorHelper {
        public void C(CoordinatorLayout parent, AppBarLayout layout) {
        }

        public static View z(CoordinatorLayout parent) {
            return parent.getChildCount() > 1 ? parent.getChildAt(1) : null;
        }
    }

    /** Lift on scroll. */
    public boolean k;
    public boolean lifted;
    /** The last window insets applied. */
    public core.WindowInsetsCompat g;
    /** The status bar foreground drawable. */
    public Object u;

    public AppBarLayout(Context context) {
        super(context);
    }

    public boolean e(boolean lift) {
        boolean changed = lifted != lift;
        lifted = lift;
        return changed;
    }

    /** The top inset; the stand-in insets carry none. */
    public int getTopInset() {
        return 0;
    }

    public boolean f(View scrollingChild) {
        return scrollingChild != null && scrollingChild.canScrollVertically(-1);
    }
}

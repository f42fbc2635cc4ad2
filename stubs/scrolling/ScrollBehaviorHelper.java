// Stand-in for material AppBarLayout/HeaderBehavior internals that the served material keeps private. Plain: only the members that the app's merged classes call.
package scrolling;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The header behaviour's fling state (material's HeaderBehavior internals are not public). */
public class ScrollBehaviorHelper {
    public OverScroller scroller;

    public void setHeaderOffset(CoordinatorLayout parent, View header, int offset) {
        header.setTranslationY(offset);
    }
}

// Stand-in for appcompat's DropDownListView (its hover-resolve runnable is merged into the app's
// ActionTask kind 28), under the name that code uses. Plain: the members that case touches.
package widget;

import android.content.Context;
import android.widget.ListView;

/** A drop-down list that tracks a pending hover update. */
public class HoverListView extends ListView {
    public Runnable hoverRunnable;

    public HoverListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}

/* Stand-in for androidx.fragment.app's SpecialEffectsController.Operation as the app's merged
 * library code (app/runnable/DispatchTask case 17) names it: a (final view state, 1 removed,
 * 2 visible, 3 gone, 4 invisible) and c (the fragment, whose view is H). The served fragment
 * library runs its own operations; nothing in the app creates one. */
package androidx.fragment.app;

import android.view.View;

public final class Q_2 {
    public int a;
    public final Holder c = new Holder();

    public static final class Holder {
        public View H;
    }
}

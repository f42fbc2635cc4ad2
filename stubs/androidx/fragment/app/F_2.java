/* Stand-in for androidx.fragment.app.FragmentManager's internals as the app's merged library code
 * (app/dispatch/Dispatcher's intent-sender result callback) names them: C (launched fragments
 * waiting for a result), c (the fragment store), G(level) (logging switch). App code uses the real
 * FragmentManager; the served library runs its own callback. */
package androidx.fragment.app;

import java.util.ArrayDeque;

import fragments.FragmentStore;

public class F_2 {
    public final ArrayDeque C = new ArrayDeque();
    public FragmentStore c = new FragmentStore();

    public static boolean G(int level) {
        return FragmentManager.isLoggingEnabled(level);
    }
}

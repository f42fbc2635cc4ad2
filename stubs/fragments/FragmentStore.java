/* Stand-in for androidx.fragment.app.FragmentStore (package-private in the served library) as the
 * app's merged library code (app/dispatch/Dispatcher) names it: the active fragments by who. */
package fragments;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class FragmentStore {
    public final HashMap<String, Fragment> active = new HashMap<>();

    public Fragment findFragmentByWho(String who) {
        return active.get(who);
    }
}

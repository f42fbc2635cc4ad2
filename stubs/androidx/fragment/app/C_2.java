/* Stand-in for androidx.fragment.app.FragmentManager.LaunchedFragmentInfo as the app's merged
 * library code (app/dispatch/Dispatcher) names it: a (the fragment's who), b (request code). */
package androidx.fragment.app;

public class C_2 {
    public String a;
    public int b;
}

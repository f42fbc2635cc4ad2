/* Stand-in for the fragment library's FragmentManager menu-provider entry as the app's merged
 * library code (brivelin/app/media/CallbackAdapter.kt, the toolbar's MenuHostHelper loop) names it:
 * a (the provider; o() = handles a menu item, s() = menu closed). The served libraries run their
 * own menu handling; nothing in the app creates one. */
package androidx.fragment.app;

public class y_2 {
    public final Provider a = new Provider();

    public static class Provider {
        public boolean o() {
            return false;
        }

        public void s() {
        }
    }
}

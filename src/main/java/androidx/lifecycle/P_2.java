package androidx.lifecycle;

/**
 * The app's view model base.
 */
public class P_2 extends ViewModel {

    public P_2() {
    }
}

package androidx.lifecycle;

/**
 * The app's lifecycle observer: a is called when the observed lifecycle starts (ON_START).
 */
public interface e_2 extends LifecycleEventObserver {

    void a(s_2 owner);

    @Override
    default void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            a(source instanceof s_2 ? (s_2) source : source::getLifecycle);
        }
    }
}

package androidx.lifecycle;

/**
 * The app's live-data observer: o receives each new value.
 */
public interface A_2 extends Observer<Object> {

    void o(Object value);

    @Override
    default void onChanged(Object value) {
        o(value);
    }
}

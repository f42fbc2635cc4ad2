package androidx.lifecycle;

/**
 * A lifecycle owner as the app's observers receive it.
 */
public interface s_2 extends LifecycleOwner {
}

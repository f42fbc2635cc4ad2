package androidx.lifecycle;

/**
 * The app's live data: a MutableLiveData under the calls the app makes on it.
 */
public class z_2 extends MutableLiveData<Object> {

    public z_2() {
    }

    /** Posts the value from any thread; observers get it on the main thread. */
    public void f(Object value) {
        postValue(value);
    }

    /** Sets the value on the main thread and notifies the active observers. */
    public void h(Object value) {
        setValue(value);
    }

    public Object e() {
        return getValue();
    }

    /** Observes while the owner is at least started. */
    public void d(LifecycleOwner owner, A_2 observer) {
        observe(owner, observer);
    }

    public void g(A_2 observer) {
        removeObserver(observer);
    }
}

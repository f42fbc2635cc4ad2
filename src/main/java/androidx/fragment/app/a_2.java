package androidx.fragment.app;

/**
 * The app's fragment transaction: the library's own transaction record (BackStackRecord, not
 * public) under the calls the app makes on it.
 */
public class a_2 {

    public final BackStackRecord record;

    public a_2(FragmentManager manager) {
        record = new BackStackRecord(manager);
    }

    /** Adds (op 1), replaces (op 2) ... the fragment in the container, as the record's own op. */
    public void f(int containerViewId, Fragment fragment, String tag, int op) {
        record.doAddOp(containerViewId, fragment, tag, op);
    }

    public void doAddOp(int containerViewId, Fragment fragment, String tag, int op) {
        record.doAddOp(containerViewId, fragment, tag, op);
    }

    /** Puts the transaction on the back stack, so back (or popBackStack) undoes it. */
    public void c() {
        record.addToBackStack(null);
    }

    /** Commits; with allowStateLoss also after the activity saved its state. */
    public int e(boolean allowStateLoss) {
        return record.commitInternal(allowStateLoss);
    }

    public int commitInternal(boolean allowStateLoss) {
        return record.commitInternal(allowStateLoss);
    }
}

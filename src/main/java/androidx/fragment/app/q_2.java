package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's base fragment: the library's Fragment with the app's own lifecycle hooks. Subclasses
 * build their view in z, bind it in J, and release in A (view destroyed), E (paused) and F
 * (resumed).
 */
public class q_2 extends Fragment {

    /** Set by the hooks once they have run (the library's own "called" mark). */
    public boolean F;

    /** True while the fragment has no view, so work started for the view is skipped. */
    public boolean m = true;

    public View z(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void J(View view) {
    }

    public void A() {
        F = true;
    }

    public void E() {
        F = true;
    }

    public void F() {
        F = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m = false;
        return z(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        J(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        m = true;
        A();
    }

    @Override
    public void onPause() {
        super.onPause();
        E();
    }

    @Override
    public void onResume() {
        super.onResume();
        F();
    }

    /** The host activity, or null while detached. */
    @SuppressWarnings("unchecked")
    public final <T extends FragmentActivity> T j() {
        return (T) getActivity();
    }

    /** The host activity; throws while detached. */
    @SuppressWarnings("unchecked")
    public final <T extends FragmentActivity> T M() {
        return (T) requireActivity();
    }

    public final void Q(Bundle args) {
        setArguments(args);
    }

    public void w(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}

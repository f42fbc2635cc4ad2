/* Stand-in for androidx.fragment.app.DialogFragment's internals as the app's merged library code
 * (app/dispatch/Dispatcher's view-lifecycle observer) names them: c0 (shows as dialog), g0 (the
 * dialog), O() (its view). The served fragment library runs its own observer; nothing in the app
 * creates one. */
package androidx.fragment.app;

import android.app.Dialog;
import android.view.View;

public class m_2 {
    public boolean c0;
    public Dialog g0;
    public View view;

    public View O() {
        return view;
    }
}

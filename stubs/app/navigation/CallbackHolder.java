// Stand-in for androidx.browser's custom-tabs session callback holder (its navigation-event runnable is
// merged into the app's ActivityHolder default case), under the name that code uses. Plain.
package app.navigation;

import android.os.Bundle;

/** Holds the callback that custom-tab navigation events go to. */
public final class CallbackHolder {
    public Callback callback;

    /** Receives navigation events of a custom tab. */
    public interface Callback {
        void onNavigationEvent(int event, Bundle extras);
    }
}

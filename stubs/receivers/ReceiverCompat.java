// Stand-in for androidx.core ContextCompat's Api26Impl/Api33Impl receiver registration, under the name
// the app's merged FileBrowserHelper uses.
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers a receiver with its export flags. */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    public static void registerApi33(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    public static void registerApi26(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }
}

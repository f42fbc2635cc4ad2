// Stand-in for Firebase measurement internals (not in the build as a jar), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package app.runnable;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Sends a broadcast with options (API 34 and later). */
public final class MediaScanListener {
    private MediaScanListener() {
    }

    public static BroadcastOptions toCompatOptions(BroadcastOptions options) {
        return options;
    }

    public static void sendBroadcastCompat(Context context, Intent intent, Bundle options) {
        context.sendBroadcast(intent, null, options);
    }
}

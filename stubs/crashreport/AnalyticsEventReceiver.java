// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: Crashlytics' analytics event receiver.
package crashreport;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void logAdEvent(Bundle bundle);
}

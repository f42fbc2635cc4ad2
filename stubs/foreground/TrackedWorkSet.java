// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package foreground;

import android.content.Context;
import android.content.Intent;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.impl.model.WorkSpec;
import work.ForegroundInfo;

/** The foreground dispatcher: the works it tracks and the intents that start them. */
public class TrackedWorkSet {
    /** Watches the constraints of a set of works. */
    public static class ConstraintTracker {
        public final Set<WorkSpec> watched = new LinkedHashSet<>();

        public void replace(Collection<WorkSpec> specs) {
            watched.clear();
            watched.addAll(specs);
        }
    }

    public final Object lock = new Object();
    public final Map<String, WorkSpec> specsById = new HashMap<>();
    public final Set<WorkSpec> trackedSpecs = new LinkedHashSet<>();
    public final ConstraintTracker constraintTracker = new ConstraintTracker();

    public static Intent createIntent(Context context, String workSpecId, ForegroundInfo info) {
        Intent intent = new Intent(context, SystemForegroundService.class);
        intent.setAction("ACTION_START_FOREGROUND");
        intent.putExtra("KEY_WORKSPEC_ID", workSpecId);
        intent.putExtra("KEY_NOTIFICATION_ID", info.notificationId);
        intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.foregroundServiceType);
        intent.putExtra("KEY_NOTIFICATION", info.notification);
        return intent;
    }
}

// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package updater;

import java.util.HashMap;
import java.util.Map;

import work.ForegroundInfo;

/** What the foreground updater needs: the work states and the foreground processor. */
public class WorkContext {
    /** Work states by id (0 = unknown). */
    public static class StateStore {
        public final Map<String, Integer> states = new HashMap<>();

        public synchronized int getState(String workSpecId) {
            Integer state = states.get(workSpecId);
            return state == null ? 0 : state;
        }
    }

    /** Works moved to the foreground. */
    public static class ForegroundTracker {
        public final Map<String, ForegroundInfo> foreground = new HashMap<>();

        public synchronized void putForeground(String workSpecId, ForegroundInfo info) {
            foreground.put(workSpecId, info);
        }
    }

    public final StateStore store = new StateStore();
    public final ForegroundTracker tracker = new ForegroundTracker();
}

// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package workcore;

import java.util.HashMap;
import java.util.Map;

/** Key-value data handed to and from workers. */
public class WorkData {
    public final Map<String, Object> values = new HashMap<>();

    @Override
    public String toString() {
        return "Data " + values;
    }
}

// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package workextras;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Extras a work gets when it is started by a trigger. */
public class RuntimeExtras {
    public final List<Uri> triggeredContentUris = new ArrayList<>();
    public final List<String> triggeredContentAuthorities = new ArrayList<>();
}

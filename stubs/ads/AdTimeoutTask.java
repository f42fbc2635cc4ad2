// Stand-in for Firebase Crashlytics internals (not served), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package ads;

/** A timed task of the Crashlytics background worker, as handed to its logger. */
public class AdTimeoutTask {
    public final String name;

    public AdTimeoutTask(String name) {
        this.name = name;
    }
}

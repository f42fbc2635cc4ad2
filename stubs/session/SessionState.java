// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package session;

/** Session state of the measurement: resume times and the session timer. */
public class SessionState {
    public final Object owner;
    public Object timer;
    public long resumedAt;
    public long lastActiveAt;

    public SessionState(Object owner) {
        this.owner = owner;
    }

    public boolean update(boolean force, boolean fromTimer, long elapsedRealtime) {
        lastActiveAt = elapsedRealtime;
        return true;
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package tracking;

/** Keeps the last time recorded for the measurement. */
public class TimeTracker {
    public final Object target;
    public long lastTime;

    public TimeTracker(Object target) {
        this.target = target;
    }

    public void recordTime(long time) {
        lastTime = time;
    }
}

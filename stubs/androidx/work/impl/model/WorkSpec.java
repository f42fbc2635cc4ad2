// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/). Plain: only the members that the app's merged classes call.
package androidx.work.impl.model;

/** One unit of work as stored. */
public class WorkSpec {
    public final String id;
    public final String workerClassName;
    /** The work state: 0 enqueued, 2 running, 3 succeeded, 4 failed, 5 blocked, 6 cancelled. */
    public int state;
    public boolean hasConstraints;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    /** Whether constraint trackers must watch this work. */
    public boolean isTrackable() {
        return hasConstraints;
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package app.runnable;

/** A measurement task run once on its host's handler whenever it is scheduled. */
public abstract class AbstractTask {
    public final BackgroundTask host;
    private final Runnable runner = this::execute;

    public AbstractTask(BackgroundTask host) {
        this.host = host;
    }

    public abstract void execute();

    /** Runs the task on the host's handler; a run still pending is replaced. */
    public void schedule() {
        host.handler.removeCallbacks(runner);
        host.handler.post(runner);
    }

    public void cancel() {
        host.handler.removeCallbacks(runner);
    }
}

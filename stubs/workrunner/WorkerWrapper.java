// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package workrunner;

import androidx.work.impl.model.WorkSpec;
import future.ListenableFutureHolder;
import workcore.WorkerResult;

/** Runs one worker for one WorkSpec. */
public class WorkerWrapper {
    /** The worker being run. */
    public interface Worker {
        ListenableFutureHolder startWork();
    }

    public static final String TAG = "WM-WorkerWrapper";
    public final WorkSpec workSpec;
    public final Worker worker;
    public ListenableFutureHolder innerFuture;
    public WorkerResult result;
    public boolean finished;

    public WorkerWrapper(WorkSpec workSpec, Worker worker) {
        this.workSpec = workSpec;
        this.worker = worker;
    }

    public void onWorkFinished() {
        finished = true;
    }
}

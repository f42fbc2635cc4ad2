// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package workcore;

/** What a worker returns: success, failure or retry. */
public class WorkerResult {
    public final int kind;

    public WorkerResult(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return kind == 0 ? "Success" : kind == 1 ? "Failure" : "Retry";
    }
}

// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package workrunner;

/** Told when a work has finished executing. */
public interface WorkerHolder {
    void onExecuted(String workSpecId, boolean needsReschedule);
}

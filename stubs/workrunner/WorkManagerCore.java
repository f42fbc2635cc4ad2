// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package workrunner;

import workextras.RuntimeExtras;

/** The WorkManager instance: starts works through its processor. */
public class WorkManagerCore {
    /** Starts works by id. */
    public interface Processor {
        boolean startWork(String workSpecId, RuntimeExtras extras);
    }

    public final Processor processor;

    public WorkManagerCore(Processor processor) {
        this.processor = processor;
    }
}

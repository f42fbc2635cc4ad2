package brivelin.app.media;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardRejectionHandler implements RejectedExecutionHandler{
    /**
     * Selects the branch in rejectedExecution, where 0 through 4 each map to one method; it is
     * final, so one instance keeps the same policy for its whole life.
     */
    public final int policy;

    public DiscardRejectionHandler(int i) {
        policy = i;
    }

    private final void discard(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }
    private final void discardOldest(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }

    private final void callerRuns(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }

    private final void abort(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }
    private final void retry(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // A policy outside 0–4 matches no case, so the rejection returns without running the task
        // and without throwing.
        switch (policy){
            case 0:
                discard(r, executor);
                break;
            case 1:
                discardOldest(r, executor);
                break;
            case 2:
                callerRuns(r, executor);
                break;
            case 3:
                abort(r, executor);
                break;
            case 4:
                retry(r, executor);
                break;
        }
    }

}

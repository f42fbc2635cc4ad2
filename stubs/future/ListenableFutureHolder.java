// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package future;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** A future completed by hand: with a value, an error, or another future's outcome. */
public class ListenableFutureHolder {
    /** The outcome once completed: a SuccessResult or the Throwable it failed with. */
    public volatile Object result;
    private final List<Runnable> listeners = new ArrayList<>();

    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (result == null) {
            wait();
        }
        if (result instanceof SuccessResult) {
            return ((SuccessResult) result).value;
        }
        if (result instanceof CancellationException) {
            throw (CancellationException) result;
        }
        throw new ExecutionException((Throwable) result);
    }

    public boolean set(Object value) {
        return finish(new SuccessResult(value));
    }

    public boolean complete(Object value) {
        return set(value);
    }

    public boolean setException(Throwable error) {
        return finish(error);
    }

    public boolean fail(Throwable error) {
        return setException(error);
    }

    /** Completes this future with the outcome of another one, once it has one. */
    public boolean setFuture(ListenableFutureHolder other) {
        other.addListener(() -> finish(other.result));
        return true;
    }

    public void addListener(Runnable listener) {
        boolean done;
        synchronized (this) {
            done = result != null;
            if (!done) {
                listeners.add(listener);
            }
        }
        if (done) {
            listener.run();
        }
    }

    private boolean finish(Object outcome) {
        List<Runnable> toRun;
        synchronized (this) {
            if (result != null) {
                return false;
            }
            result = outcome;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }
}

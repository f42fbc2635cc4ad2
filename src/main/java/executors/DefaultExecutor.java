package executors;

import java.util.concurrent.Executor;

/** The server's default executor: runs each task on the calling thread. */
public final class DefaultExecutor implements Executor {
    public final int kind;

    public DefaultExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}

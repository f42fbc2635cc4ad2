// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.webkit's reply-proxy factory (makes no proxy here).
package app.dispatch;

import java.util.concurrent.Callable;

public class RunnableTask implements Callable<Object> {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() {
        return null;
    }
}

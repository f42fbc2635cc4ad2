// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: kotlinx.coroutines' CancellableContinuation.
package coroutines;

public interface CancellableContinuation {
    boolean cancel(Throwable cause);

    void resumeWith(Object result);
}

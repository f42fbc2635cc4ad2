// Stand-in for androidx.core request-executor internals, under the name the merged code uses. Plain: only the members that the app's merged classes call.
package callbacks;

/** Receives the result of a Callable2. */
public interface CallbackHolder {
    void accept(Object result);
}

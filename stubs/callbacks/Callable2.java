// Stand-in for androidx.core request-executor internals, under the name the merged code uses. Plain: only the members that the app's merged classes call.
package callbacks;

/** Work whose result goes to a callback. */
public interface Callable2 {
    Object call() throws Exception;
}

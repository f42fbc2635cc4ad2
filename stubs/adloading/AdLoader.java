// Stand-in for Play billing client internals (not served in the version the code calls), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package adloading;

/** The billing client's request runner: a flow launch or a load; nothing is served here. */
public class AdLoader {
    public Object lastRequest;

    public void show(Object request, Object options) {
        lastRequest = request;
    }

    public void load(Object listener, Object options) {
        lastRequest = options;
    }
}

// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package app.runnable;

/** The pause-check holder of the measurement session service: its owner and the pending check. */
public class AnimationParams {
    public final Object owner;
    public Object pending;

    public AnimationParams(Object owner) {
        this.owner = owner;
    }

    /** As a flow: emits nothing and completes. */
    public Object collect(flow.CollectorWrapper collector, continuation.Continuation continuation) {
        return null;
    }
}

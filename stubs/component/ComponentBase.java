// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package component;

/** Base of a measurement component that keeps its host. */
public class ComponentBase {
    public final Object host;

    public ComponentBase(Object host) {
        this.host = host;
    }
}

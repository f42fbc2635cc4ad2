// Stand-in for Firebase components internals (Component, Component.Builder, Dependency, factories),
// under the names the app's merged FileBrowserHelper/HelperComponentRegistrar use. Plain: called members only.
package components;

/** A factory that always hands out the same instance. */
public final class ProceedClickListener {
    public final Object instance;

    public ProceedClickListener(Object instance) {
        this.instance = instance;
    }
}

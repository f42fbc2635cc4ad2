// Stand-in for Firebase components internals (Component, Component.Builder, Dependency, factories),
// under the names the app's merged FileBrowserHelper/HelperComponentRegistrar use. Plain: called members only.
package components;

/** A built component: its factory and dependencies. */
public final class ConvertCallback {
    public final int type;
    public final Object factory;
    public final java.util.List dependencies;

    ConvertCallback(int type, Object factory, java.util.List dependencies) {
        this.type = type;
        this.factory = factory;
        this.dependencies = dependencies;
    }

    public static DismissListener builder(Class type) {
        return new DismissListener(type);
    }
}

// Stand-in for Firebase components internals (Component, Component.Builder, Dependency, factories),
// under the names the app's merged FileBrowserHelper/HelperComponentRegistrar use. Plain: called members only.
package components;

/** A dependency on a component type. */
public final class Dependency {
    public final Class type;

    private Dependency(Class type) {
        this.type = type;
    }

    public static Dependency of(Class type) {
        return new Dependency(type);
    }
}

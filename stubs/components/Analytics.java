// Stand-in for Firebase components internals (Component, Component.Builder, Dependency, factories),
// under the names the app's merged FileBrowserHelper/HelperComponentRegistrar use. Plain: called members only.
package components;

/** Dependency declarations. */
public final class Analytics {
    private Analytics() {
    }

    public static Dependency required(Class type) {
        return Dependency.of(type);
    }
}

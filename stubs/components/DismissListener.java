// Stand-in for Firebase components internals (Component, Component.Builder, Dependency, factories),
// under the names the app's merged FileBrowserHelper/HelperComponentRegistrar use. Plain: called members only.
package components;

import java.util.ArrayList;

/** Builds a ConvertCallback. */
public final class DismissListener {
    public final Class provided;
    public int type;
    public Object factory;
    private final ArrayList dependencies = new ArrayList();

    DismissListener(Class provided) {
        this.provided = provided;
    }

    public DismissListener add(Object dependency) {
        dependencies.add(dependency);
        return this;
    }

    public ConvertCallback build() {
        return new ConvertCallback(type, factory, dependencies);
    }
}

// Stand-in for androidx.core ResourcesCompat's color-state-list cache internals, under the names the
// app's merged FileBrowserHelper uses. Plain: the members that code uses.
package rescache;

import android.content.res.Resources;

/** Cache key: resources and theme. */
public final class ResourceKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourceKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ResourceKey)) {
            return false;
        }
        ResourceKey key = (ResourceKey) other;
        return resources.equals(key.resources) && java.util.Objects.equals(theme, key.theme);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(resources, theme);
    }
}

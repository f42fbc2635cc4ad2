// Stand-in for androidx.core ResourcesCompat's color-state-list cache internals, under the names the
// app's merged FileBrowserHelper uses. Plain: the members that code uses.
package rescache;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/** One cached list with the configuration and theme it was made for. */
public final class CacheEntry {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    public final int themeHash;

    public CacheEntry(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}

// Stand-in for androidx.core ResourcesCompat's color-state-list cache internals, under the names the
// app's merged FileBrowserHelper uses. Plain: the members that code uses.
package rescache;

import java.util.WeakHashMap;

/** The cache of inflated color state lists per resources and theme. */
public final class ColorStateListCache {
    public static final Object LOCK = new Object();
    public static final WeakHashMap CACHE = new WeakHashMap();
    public static final ThreadLocal TYPED_VALUE = new ThreadLocal();

    private ColorStateListCache() {
    }
}

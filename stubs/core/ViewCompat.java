// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.core's ViewCompat view map.
package core;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static final WeakHashMap viewMap = new WeakHashMap();
}

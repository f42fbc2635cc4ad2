package insets;

import java.util.WeakHashMap;

/**
 * Per-view registry kept weakly, keyed by view; reading it makes sure the class is set up before
 * the view-compat calls that follow.
 */
public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();

    private ViewRegistry() {
    }
}

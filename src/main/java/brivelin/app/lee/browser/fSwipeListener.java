package brivelin.app.lee.browser;

/** Swipe settings of the browser page that the init config sets ("moved_threshold"). */
public final class fSwipeListener {
    /** Distance (px) a touch must move before it counts as a swipe and not a tap. */
    public static int movedThreshold = 20;

    private fSwipeListener() {
    }
}

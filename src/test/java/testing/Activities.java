package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The activities a test built: end() takes each one still alive to onDestroy through its
 * controller, so what it started (players, background work) stops before the next test begins.
 */
public final class Activities {
    private static final List<Activity> created = new ArrayList<>();
    private static Application tracked;

    private Activities() {}

    /** Notes every activity created from now on in this test's application; a test's @Before calls it. */
    public static void track() {
        if (tracked == RuntimeEnvironment.getApplication()) return;
        tracked = RuntimeEnvironment.getApplication();
        created.clear();
        tracked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) { created.remove(activity); }
        });
    }

    /** Destroys the noted activities still alive, newest first; a test's @After calls it. */
    public static void end() {
        List<Activity> alive = new ArrayList<>(created);
        Collections.reverse(alive);
        for (Activity activity : alive) {
            ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
            controller.close();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

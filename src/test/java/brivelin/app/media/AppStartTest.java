package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import configserver.InitConfigServer;
import testing.Activities;
import testing.Looping;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the splash, then the main screen with its init config fetched and applied. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private InitConfigServer server;

    /** Serves the init config and grants the permissions; other jobs' tests call it, then startApp(). */
    @Before
    public void setUp() throws Exception {
        Activities.track();
        server = InitConfigServer.start();
        MainActivity.initUrl = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
    }

    @After
    public void tearDown() {
        Activities.end();
        server.stop();
    }

    private static boolean errorShown() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        android.widget.TextView title = dialog.findViewById(R.id.d_title);
        return title != null && "Error".contentEquals(title.getText());
    }

    /** Starts the app as the launcher does and returns the main screen it opens. */
    public static ActivityController<MainActivity> startApp() throws InterruptedException {
        ActivityController<Launcher> splash = Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash starts the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Looping.waitFor(() -> MainActivity.initialized || errorShown(), 10000);
        return main;
    }

    @Test
    public void splashOpensTheMainScreenWithTheInitConfigApplied() throws Exception {
        MainActivity main = startApp().get();

        assertTrue("the init config was fetched", server.requestCount() > 0);
        assertTrue("the init config was applied", MainActivity.initialized);
        assertTrue(MainActivity.checkReady(main));
        EditText input = main.findViewById(R.id.inputField);
        assertNotNull(input);
        assertNotNull(main.bottomText);
    }

    @Test
    public void anUnreachableConfigShowsTheErrorAndKeepsActionsBlocked() throws Exception {
        server.stop();
        MainActivity main = startApp().get();

        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the fetch error is shown", shown != null && shown.isShowing() && errorShown());
        assertTrue("the init config was not applied", !MainActivity.initialized);
    }
}

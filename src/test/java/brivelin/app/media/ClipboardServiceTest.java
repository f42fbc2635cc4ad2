package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The clipboard service InstafbClipboardServiceQw (issue 11, job 4). */
@RunWith(RobolectricTestRunner.class)
public class ClipboardServiceTest {
    private final AppStartTest start = new AppStartTest();

    @Before
    public void setUp() throws Exception {
        start.setUp();
    }

    @After
    public void tearDown() {
        start.tearDown();
    }

    /** Runs the service from the intent the main screen sends at start. */
    private static ServiceController<InstafbClipboardServiceQw> startedByTheApp() throws Exception {
        AppStartTest.startApp();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InstafbClipboardServiceQw.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(InstafbClipboardServiceQw.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void runsInTheForegroundItsNotificationOpensTheDialogAndItStopsAfterItsTime() throws Exception {
        InstafbClipboardServiceQw service = startedByTheApp().get();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull("in the foreground", shown);
        assertFalse(shadowOf(service).isForegroundStopped());
        assertEquals("NOTI_CHANNEL_ID_FB", shown.getChannelId());
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("NOTI_CHANNEL_ID_FB"));
        assertEquals("Tap to paste video URL to download.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(InstafbFbDlDia.class.getName(), tapped.getComponent().getClassName());
        InstafbFbDlDia dialog = Robolectric.buildActivity(InstafbFbDlDia.class, tapped).setup().get();
        assertNotNull("the paste-link dialog opens", dialog.findViewById(R.id.EditText01));

        // the service's own timer task, run as its Timer runs it after 5 hours
        assertNotNull(service.timer);
        new ActionTask(3, service).run();
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theSystemTimeoutStopsItAndDestroyCancelsTheTimer() throws Exception {
        ServiceController<InstafbClipboardServiceQw> controller = startedByTheApp();
        InstafbClipboardServiceQw service = controller.get();

        service.onTimeout(2, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());

        controller.destroy();
        try {
            service.timer.schedule(new ActionTask(3, service), 1);
            throw new AssertionError("the timer still runs after onDestroy");
        } catch (IllegalStateException cancelled) {
            // cancelled by onDestroy
        }
    }
}

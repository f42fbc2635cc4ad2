package brivelin.app.lee.phed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;
import testing.Activities;
import testing.Looping;
import testing.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** HvidFFmpegService run on the export dialog's MP4 conversion: progress, result screen, errors and cancel. */
@RunWith(RobolectricTestRunner.class)
public class ConversionServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Activities.track();
        EditorTest.resetStatics();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        notifications = app.getSystemService(NotificationManager.class);
    }

    @After
    public void tearDown() {
        Activities.end();
    }

    private File clip(int width, int height, int seconds) throws Exception {
        return Media.video(new File(MainActivity.getSaveLocation(app), "clip.mp4"), width, height, seconds);
    }

    /** The service intent of the file browser's "Convert to MP4" on the clip. */
    private Intent mp4() throws Exception {
        FileqwertFolderActivityQw folder = EditorTest.fileBrowser();
        EditorTest.rowMenu(folder, R.id.action_convert_mp4);
        return EditorTest.save(EditorTest.exportDialog());
    }

    private ServiceController<HvidFFmpegService> start(Intent intent) {
        ServiceController<HvidFFmpegService> service = Robolectric.buildService(HvidFFmpegService.class, intent).create();
        service.get().onStartCommand(intent, 0, 1);
        return service;
    }

    /** The percents of the progress broadcasts so far. */
    private static List<Integer> percents() {
        List<Integer> found = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("intent_progress".equals(sent.getStringExtra("intent_which"))) {
                found.add(sent.getIntExtra("intent_percent", -1));
            }
        }
        return found;
    }

    private Notification notification(String output) {
        return shadowOf(notifications).getNotification(output.hashCode());
    }

    /** The result screen as the notification's tap opens it. */
    private HvidFFmpegServiceActvity resultScreen(String output) {
        Intent tap = shadowOf(notification(output).contentIntent).getSavedIntent();
        return Robolectric.buildActivity(HvidFFmpegServiceActvity.class, tap).setup().get();
    }

    private static void deliver(ServiceController<HvidFFmpegService> service, PendingIntent action) {
        Intent sent = shadowOf(action).getSavedIntent();
        assertEquals(HvidFFmpegService.class.getName(), sent.getComponent().getClassName());
        service.get().onStartCommand(sent, 0, 2);
    }

    @Test
    public void aRunShowsMovingProgressThenSuccessAndTheResultScreenOffersPreviewFolderAndShare() throws Exception {
        clip(640, 480, 8);
        Intent intent = mp4();
        String output = intent.getStringExtra("intent_output");
        ServiceController<HvidFFmpegService> service = start(intent);

        Notification started = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull("in the foreground", started);
        assertEquals(" Cancel ", started.actions[0].title.toString());
        assertTrue("progress moves", Looping.waitFor(() -> percents().stream().distinct().count() > 1, 20000));
        assertTrue(notification(output).extras.getInt(Notification.EXTRA_PROGRESS) > 0);

        Intent done = EditorTest.result(output);
        assertEquals("intent_success", done.getStringExtra("intent_which"));
        assertEquals("\u2714 Convert to MP4 successful", notification(output).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("h264", Media.probe(new File(output), "stream=codec_name").split("\n")[0]);

        HvidFFmpegServiceActvity screen = resultScreen(output);
        assertEquals("Saved successfully", ((TextView) screen.findViewById(R.id.msg)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.done).getVisibility());
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(screen.isFinishing());

        screen = resultScreen(output);
        screen.findViewById(R.id.fldrview).performClick();
        Intent folder = shadowOf(screen).getNextStartedActivity();
        assertEquals(output, folder.getStringExtra("intent_scroll_to"));

        screen = resultScreen(output);
        screen.findViewById(R.id.preview).performClick();
        assertNotNull("the preview opens", shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFailedRunIsReportedAsAnErrorOnTheScreenAndItsOutputRemoved() throws Exception {
        File clip = clip(320, 240, 2);
        Intent intent = mp4();
        String output = intent.getStringExtra("intent_output");
        // the clip is gone before the run starts: ffmpeg fails on it; a file already at the output goes too
        clip.delete();
        new File(output).createNewFile();
        start(intent);

        Intent done = EditorTest.result(output);
        assertEquals("intent_error", done.getStringExtra("intent_which"));
        String error = done.getStringExtra("intent_error");
        assertTrue(error, error.contains("clip.mp4"));
        assertFalse(new File(output).exists());
        HvidFFmpegServiceActvity screen = resultScreen(output);
        assertEquals(error, ((TextView) screen.findViewById(R.id.msg)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.done).getVisibility());
    }

    @Test
    public void cancelFromTheNotificationOrTheScreenStopsTheRunAndRemovesItsOutput() throws Exception {
        clip(640, 480, 12);
        for (boolean fromScreen : new boolean[]{false, true}) {
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            Intent intent = mp4();
            String output = intent.getStringExtra("intent_output");
            ServiceController<HvidFFmpegService> service = start(intent);
            assertTrue("the run is under way", Looping.waitFor(() -> !percents().isEmpty(), 20000));
            if (fromScreen) {
                HvidFFmpegServiceActvity screen = resultScreen(output);
                assertEquals(View.VISIBLE, screen.findViewById(R.id.progressblock).getVisibility());
                screen.findViewById(R.id.closebtn).performClick();
                Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                assertTrue(sent.getBooleanExtra("intent_abort", false));
                service.get().onStartCommand(sent, 0, 2);
            } else {
                deliver(service, notification(output).actions[0].actionIntent);
            }
            Intent done = EditorTest.result(output);
            assertEquals("intent_error", done.getStringExtra("intent_which"));
            assertEquals("Saving process cancelled by user.", done.getStringExtra("intent_error"));
            assertFalse("the partial output is removed", new File(output).exists());
        }
    }
}

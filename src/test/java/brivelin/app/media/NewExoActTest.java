package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.SeekParameters;

import app.allevex.EditorFragment;
import app.filebrowser.util.FileBrowserHelper;
import testing.Looping;
import testing.Media;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The player screen (NewExoAct) opened from the file browser on a video made with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class NewExoActTest {
    private final AppStartTest app = new AppStartTest();
    private MainActivity main;
    private ActivityController<NewExoAct> screen;

    @Before
    public void setUp() throws Exception {
        app.setUp();
        main = AppStartTest.startApp().get();
    }

    @After
    public void tearDown() {
        app.tearDown();
    }

    /** Opens the file as the file browser does and waits until the player is ready on it. */
    private NewExoAct open(File file, String type) throws Exception {
        FileBrowserHelper.openMedia(main, file, type, null, null);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewExoAct.class.getName(), sent.getComponent().getClassName());
        screen = Robolectric.buildActivity(NewExoAct.class, sent).setup();
        NewExoAct player = screen.get();
        Looping.waitFor(() -> player.player.getPlaybackState() == Player.STATE_READY, 10000);
        return player;
    }

    /** A 40 s clip: long enough for the 10 s seek steps and the fast-scrub rule (over 32 s). */
    private File video() throws Exception {
        File file = new File(main.getCacheDir(), "clip.mp4");
        return file.exists() ? file : Media.video(file, 160, 120, 40);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets playback time pass in 100 ms steps until done. */
    private static void advanceUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(20);
        }
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x) {
        touch(view, MotionEvent.ACTION_DOWN, x);
        touch(view, MotionEvent.ACTION_UP, x);
    }

    @Test
    public void playPreparesTheFileShowsItsDurationAndDrawsOnTheZoomSurface() throws Exception {
        NewExoAct player = open(video(), "video/mp4");

        assertEquals(40000, player.player.getDuration());
        assertEquals("00:40", player.gestureHandler.totalTimeLabel.getText().toString());
        // The zoom view's GL thread creates its surface; the player's video then goes there.
        player.zoomHandler.zoomView.onSurfaceCreated(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field output = player.player.getClass().getDeclaredField("videoOutput");
        output.setAccessible(true);
        assertNotNull(player.zoomHandler.zoomView.getSurface());
        assertSame(player.zoomHandler.zoomView.getSurface(), output.get(player.player));
    }

    private static void click(NewExoAct player, int id) {
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(id)).getText().toString() : null;
    }

    @Test
    public void tapShowsAndHidesTheControlsAndTheButtonsDriveThePlayer() throws Exception {
        NewExoAct player = open(video(), "video/mp4");
        View controls = player.controlsHider.seekBarContainer;
        tap(player.findViewById(R.id.player_touch_area), 100);
        idle(400);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(4000);
        assertEquals(View.INVISIBLE, controls.getVisibility());

        click(player, R.id.player_play_pause);
        assertFalse(player.player.getPlayWhenReady());
        click(player, R.id.player_play_pause);
        assertTrue(player.player.getPlayWhenReady());
        click(player, R.id.player_repeat);
        assertEquals(Player.REPEAT_MODE_ONE, player.player.getRepeatMode());
        click(player, R.id.player_fit);
        assertEquals("PAN ADN ZOOM", dialogText(R.id.dialog_title));
        assertEquals(0, player.playerView.getResizeMode());
        click(player, R.id.player_rotate);
        assertEquals(6, player.getRequestedOrientation());
        // The landscape lock is kept for the next file played, which takes the place of this one.
        assertEquals(6, open(video(), "video/mp4").getRequestedOrientation());
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareEditAndConvertOpenWhatTheCodeOpens() throws Exception {
        NewExoAct player = open(video(), "video/mp4");
        click(player, R.id.player_share);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        String stream = send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        assertTrue(stream, stream.startsWith("content://brivelin.app.lee.provider/") && stream.endsWith("/clip.mp4"));

        click(player, R.id.player_edit_mp3);
        assertEquals("Convert to MP3", dialogText(R.id.export_title));
        click(player, R.id.player_edit_mp4);
        assertEquals("Convert to MP4", dialogText(R.id.export_title));
        click(player, R.id.player_edit_resize);
        assertEquals("Resize/Compress Video", dialogText(R.id.export_title));
        click(player, R.id.player_edit_gif);
        assertTrue(player.dialogs.contains(ShadowDialog.getLatestDialog()));
        click(player, R.id.player_edit);
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof EditorFragment);
        assertFalse(player.player.getPlayWhenReady());
    }

    @Test
    public void repeatedTapsSeekByTenSecondsAfterTheDelayAndDragSeeksExactlyOnRelease() throws Exception {
        NewExoAct player = open(video(), "video/mp4");
        View area = player.findViewById(R.id.player_touch_area);
        for (int i = 0; i < 3; i++) tap(area, 300);
        assertEquals("20 seconds", player.controlsHider.rewindLabel.getText().toString());
        idle(500);
        assertTrue(player.player.getCurrentPosition() < 1000);
        idle(100);
        assertEquals(20000, player.player.getCurrentPosition(), 100);
        assertTrue("playback resumes", player.player.getPlayWhenReady());

        // The thumb stands at 20 s (the middle of the 208 px bar); x is relative to the thumb.
        View thumb = player.gestureView;
        touch(thumb, MotionEvent.ACTION_DOWN, 12);
        assertEquals(SeekParameters.CLOSEST_SYNC, player.player.getSeekParameters());
        touch(thumb, MotionEvent.ACTION_MOVE, 12 - 52);
        assertEquals(10000, player.player.getCurrentPosition(), 100);
        touch(thumb, MotionEvent.ACTION_MOVE, 12 - 26);
        assertEquals("00:05", player.gestureHandler.labelView.getText().toString());
        touch(thumb, MotionEvent.ACTION_UP, 12 - 26);
        Looping.waitFor(() -> player.player.getCurrentPosition() < 10000, 5000);
        assertEquals(SeekParameters.EXACT, player.player.getSeekParameters());
        assertEquals(5000, player.player.getCurrentPosition(), 100);
        assertEquals(View.GONE, player.gestureHandler.labelView.getVisibility());
    }

    @Test
    public void pictureInPictureActionsReachThePlayer() throws Exception {
        shadowOf(main.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        NewExoAct player = open(video(), "video/mp4");
        java.util.List<android.app.RemoteAction> actions = player.receiverHolder.buildNotificationActions();
        assertEquals("Pause", actions.get(1).getTitle().toString());
        actions.get(1).getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.player.getPlayWhenReady());
        ((android.app.RemoteAction) player.receiverHolder.buildNotificationActions().get(1)).getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.player.getPlayWhenReady());
        player.player.seekTo(20000);
        actions.get(0).getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.player.getCurrentPosition(), 100);
    }

    @Test
    public void aFileThePlayerCannotPlayIsRetriedThenHandedToAnotherApp() throws Exception {
        File broken = new File(main.getCacheDir(), "broken.mp4");
        java.nio.file.Files.write(broken.toPath(), new byte[4096]);
        FileBrowserHelper.openMedia(main, broken, "video/mp4", null, null);
        NewExoAct player = Robolectric.buildActivity(NewExoAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        advanceUntil(() -> player.errorCount >= 4);
        Intent handed = shadowOf(player).getNextStartedActivity();
        advanceUntil(() -> player.errorCount > 4);
        assertEquals("no retry after the hand-off", 4, player.errorCount);
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals("video/mp4", handed.getType());
        assertTrue(handed.getData().toString().startsWith("content://brivelin.app.lee.provider/"));
    }

    @Test
    public void aMissingFileClosesThePlayerAndAudioHidesTheVideoConversions() throws Exception {
        NewExoAct.start(main, new File(main.getCacheDir(), "gone.mp4"), null);
        assertTrue(Robolectric.buildActivity(NewExoAct.class, shadowOf(main).getNextStartedActivity()).setup().get().isFinishing());

        NewExoAct player = open(Media.audio(new File(main.getCacheDir(), "tone.m4a"), 3), "audio/mp4");
        assertEquals(3000, player.player.getDuration());
        for (int id : new int[] {R.id.player_edit_gif, R.id.player_edit_mp4, R.id.player_edit_resize}) {
            assertEquals(View.GONE, player.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_edit_mp3).getVisibility());
    }

    @Test
    public void buttonsKeepTheControlsUpToggleBackAndPlayAtTheEndStartsOver() throws Exception {
        NewExoAct player = open(video(), "video/mp4");
        View controls = player.controlsHider.seekBarContainer;
        tap(player.findViewById(R.id.player_touch_area), 100);
        idle(3400);
        click(player, R.id.player_repeat);
        idle(3000);
        assertEquals("a button restarts the 4 s countdown", View.VISIBLE, controls.getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, controls.getVisibility());

        click(player, R.id.player_repeat);
        assertEquals(Player.REPEAT_MODE_OFF, player.player.getRepeatMode());
        click(player, R.id.player_rotate);
        click(player, R.id.player_rotate);
        assertEquals(7, player.getRequestedOrientation());
        assertEquals(-1, AppHelper.prefIntRaw(player, "sp_orientation", -1));

        player.player.seekTo(39900);
        advanceUntil(() -> player.player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(Player.STATE_ENDED, player.player.getPlaybackState());
        click(player, R.id.player_play_pause);
        assertEquals(0, player.player.getCurrentPosition(), 100);
        assertTrue(player.player.getPlayWhenReady());
    }

    @Test
    public void tapSeeksStopAtTheEndsTurnBackLeaveAPausedVideoPausedAndATrackTapSeeksThere() throws Exception {
        NewExoAct player = open(video(), "video/mp4");
        click(player, R.id.player_play_pause);
        View area = player.findViewById(R.id.player_touch_area);
        tap(area, 50);
        tap(area, 50);
        assertEquals("0 seconds", player.controlsHider.forwardLabel.getText().toString());
        assertEquals(0, player.controlsHider.targetPosition);
        tap(area, 300);
        assertEquals("10 seconds", player.controlsHider.rewindLabel.getText().toString());
        idle(600);
        assertEquals(10000, player.player.getCurrentPosition());
        assertFalse(player.player.getPlayWhenReady());

        player.player.seekTo(35000);
        for (int i = 0; i < 3; i++) tap(area, 300);
        assertEquals(40000, player.controlsHider.targetPosition);
        assertEquals("0 seconds", player.controlsHider.rewindLabel.getText().toString());
        idle(600);

        View track = player.gestureHandler.trackView;
        touch(track, MotionEvent.ACTION_DOWN, 52);
        touch(track, MotionEvent.ACTION_UP, 52);
        assertEquals(SeekParameters.EXACT, player.player.getSeekParameters());
        assertEquals(10000, player.player.getCurrentPosition());
    }

    @Test
    public void leavingWhilePlayingEntersPictureInPictureWhereThePlayerKeepsPlaying() throws Exception {
        NewExoAct plain = open(video(), "video/mp4");
        assertEquals("no picture-in-picture on this device: no receiver", null, plain.receiverHolder);
        screen.userLeaving().pause();
        assertFalse(plain.isInPictureInPictureMode());
        assertFalse("paused with the screen", plain.player.getPlayWhenReady());

        shadowOf(main.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        NewExoAct player = open(video(), "video/mp4");
        screen.userLeaving().pause();
        assertTrue(player.isInPictureInPictureMode());
        assertTrue("plays on in picture-in-picture", player.player.getPlayWhenReady());
    }
}

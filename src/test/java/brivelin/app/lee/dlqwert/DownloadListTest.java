package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AppStartTest;
import brivelin.app.media.MainActivity;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import configserver.InitConfigServer;
import download.DownloadNotifier;
import testing.Looping;
import testing.TestServer;

/** The downloads list (DlqwertActivityQw) opened from the main screen's menu, with downloads from a local server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {
    private final AppStartTest start = new AppStartTest();
    private final byte[] data = new byte[120_000];
    private TestServer server;
    private Application app;
    private ServiceController<DlqwertServiceQw> service;

    @Before
    public void setUp() throws Exception {
        start.setUp();
        app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7 + 3);
        server = new TestServer().put("/clip.mp4", data, "video/mp4").put("/song.mp3", data, "audio/mpeg");
        DownloadManager.activeTasks = null;
        DownloadManager.startedIds.clear();
        DlqwertActivityQw.handler = null;
        DlqwertActivityQw.showPromo = false;
        MainActivity.saveDirectory = null;
        FileqwertFolderActivityQw.spMediaAuto = -1;
    }

    @After
    public void tearDown() {
        for (Object task : DownloadManager.startedIds.values()) ((DownloadTask) task).cancelled = true;
        server.close();
        start.tearDown();
    }

    /** Hands the download service every start the app asked for, as the system would. */
    private void runService() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!DlqwertServiceQw.class.getName().equals(intent.getComponent().getClassName())) continue;
            if (service == null) service = Robolectric.buildService(DlqwertServiceQw.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        return Looping.waitFor(() -> {
            runService();
            return done.getAsBoolean();
        }, millis);
    }

    /** Starts a download as the save dialog does (DownloadTask2); the service runs it or it is queued. */
    private DownloadInfo download(String name, String path) throws Exception {
        if (DownloadManager.activeTasks == null) DownloadNotifier.loadDownloads(app);
        Set<Object> before = new HashSet<>(DownloadManager.activeTasks.keySet());
        new DownloadTask2(app, -1L, null, name, server.url(path), server.url("/page")).run();
        runService();
        for (Object id : DownloadManager.activeTasks.keySet()) {
            if (!before.contains(id)) return (DownloadInfo) DownloadManager.activeTasks.get(id);
        }
        throw new AssertionError("no download registered");
    }

    /** Waits until no download runs (the last one has let go of the service). */
    private void waitIdle(long millis) throws InterruptedException {
        assertTrue(waitFor(() -> DownloadManager.findActiveDownloadId() == -1, millis));
    }

    private static DlqwertActivityQw openList() throws Exception {
        MainActivity main = AppStartTest.startApp().get();
        shadowOf(main).clickMenuItem(R.id.action_download);
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
            assertNotNull("the menu opens the downloads list", intent);
        } while (!DlqwertActivityQw.class.getName().equals(intent.getComponent().getClassName()));
        DlqwertActivityQw list = Robolectric.buildActivity(DlqwertActivityQw.class, intent).setup().get();
        Looping.waitFor(() -> list.adapter != null, 5000);
        return list;
    }

    /** The bound row of a download in the list. */
    private static DownloadViewHolder holder(DlqwertActivityQw list, DownloadInfo info) throws InterruptedException {
        Looping.waitFor(() -> true, 0);
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            if (list.adapter.getItem(i).id == info.id) {
                list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.recyclerView.layout(0, 0, 480, 4000);
                return (DownloadViewHolder) list.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    private static String text(DlqwertActivityQw list, DownloadInfo info) throws InterruptedException {
        DownloadViewHolder row = holder(list, info);
        return row == null ? null : row.sizeText.getText().toString();
    }

    /** Taps a row; returns its action sheet. */
    private static Dialog sheet(DlqwertActivityQw list, DownloadInfo info) throws InterruptedException {
        holder(list, info).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static void act(Dialog sheet, int action) throws InterruptedException {
        View item = sheet.findViewById(action);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        Looping.waitFor(() -> true, 0);
    }

    private static TextView message() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
    }

    private static void confirm() throws InterruptedException {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Looping.waitFor(() -> true, 0);
    }

    @Test
    public void listShowsEachStateAndANewDownloadAsItStarts() throws Exception {
        DownloadInfo done = download("clip.mp4", "/clip.mp4");
        waitIdle(10000);

        DlqwertActivityQw list = openList();
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("clip.mp4", holder(list, done).titleText.getText().toString());
        assertEquals("✔ Download finished ● 120 kB", text(list, done));

        server.pauseMillis = 100;
        DownloadInfo running = download("song.mp3", "/song.mp3");
        DownloadInfo queued = download("later.mp4", "/clip.mp4");
        assertTrue("both new downloads appear in the open list", Looping.waitFor(() -> list.adapter.getItemCount() == 3, 1000));
        assertEquals("the newest is on top", queued.id, list.adapter.getItem(0).id);
        assertEquals("➥ Queued for downloading", text(list, queued));
        assertTrue(waitFor(() -> running.progressPercent > 0 && !"0 b/s".equals(running.statusText), 5000));
        DownloadViewHolder row = holder(list, running);
        assertTrue(text(list, running), text(list, running).matches("\\d+% ● [\\d.]+ kB / 120 kB"));
        assertTrue(row.speedText.getText().toString().endsWith("/s"));
        assertEquals(View.VISIBLE, row.progressBar.getVisibility());
        assertTrue(row.progressBar.getProgress() > 0);
        assertEquals("the stop button", View.VISIBLE, row.playButton.getVisibility());
    }

    /** A body that takes a few seconds to come (400 kB, 4 kB per 50 ms). */
    private byte[] big() {
        byte[] big = new byte[400_000];
        for (int i = 0; i < big.length; i++) big[i] = (byte) (i % 251);
        server.put("/big.mp4", big, "video/mp4").pauseMillis = 50;
        return big;
    }

    @Test
    public void stopStartAgainQueueAndUnqueue() throws Exception {
        DlqwertActivityQw list = openList();
        byte[] big = big();
        DownloadInfo first = download("big.mp4", "/big.mp4");
        assertTrue(waitFor(() -> first.statusText != null && !"0 b/s".equals(first.statusText), 5000));
        DownloadViewHolder row = holder(list, first);
        row.playButton.performClick();
        assertEquals("Stopping", list.adapter.getItem(row.getBindingAdapterPosition()).summary.toString());
        waitIdle(5000);
        assertNull(first.filePath);
        assertTrue(text(list, first).startsWith("➤ Click to download"));

        server.pauseMillis = 75; // the first runs about 7 s again, while the second is handled
        act(sheet(list, first), R.id.action_start);
        assertTrue(waitFor(() -> DownloadManager.startedIds.containsKey(first.id), 2000));
        byte[] small = new byte[8_000];
        server.put("/small.mp4", small, "video/mp4");
        DownloadInfo second = download("later.mp4", "/small.mp4");
        assertEquals("➥ Queued for downloading", text(list, second));
        act(sheet(list, second), R.id.action_pause);
        assertEquals(-1, second.startTime);
        assertEquals("➤ Click to download", text(list, second));
        act(sheet(list, second), R.id.action_restart);
        assertEquals("Some downloads are still ongoing. Either pause/stop those downloads first", message().getText().toString());
        act(sheet(list, second), R.id.action_queue);
        assertEquals("➥ Queued for downloading", text(list, second));

        assertTrue("the queued one runs after the first", waitFor(() -> second.filePath != null, 10000));
        assertArrayEquals(big, Files.readAllBytes(new File(first.filePath).toPath()));
        assertArrayEquals(small, Files.readAllBytes(new File(second.filePath).toPath()));
    }

    @Test
    public void finishedRowOpensShowsDetailsAndCopiesItsLink() throws Exception {
        DownloadInfo done = download("clip.mp4", "/clip.mp4");
        waitIdle(10000);
        DlqwertActivityQw list = openList();

        Dialog sheet = sheet(list, done);
        assertEquals(View.GONE, sheet.findViewById(R.id.action_restart).getVisibility());
        act(sheet, R.id.op_action_details);
        ListView details = ShadowDialog.getLatestDialog().findViewById(R.id.description);
        Set<String> lines = new HashSet<>();
        for (int i = 0; i < details.getAdapter().getCount(); i++) lines.add(String.valueOf(details.getAdapter().getItem(i)));
        assertTrue(lines.toString(), lines.contains("Name=clip.mp4") && lines.contains("Type=video/mp4")
                && lines.contains("Size=120 kB") && lines.contains("Save to=" + new File(done.filePath).getParent()));

        act(sheet(list, done), R.id.op_action_copy);
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url("/clip.mp4"), clipboard.getPrimaryClip().getItemAt(0).getUri().toString());

        act(sheet(list, done), R.id.op_action_open);
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(NewExoAct.class.getName(), player.getComponent().getClassName());
        assertEquals(done.filePath, player.getStringExtra("intent_file"));
    }

    @Test
    public void failedRowShowsItsErrorAndRestartsUnderItsId() throws Exception {
        DownloadInfo failed = download("gone.mp4", "/gone.mp4");
        waitIdle(30000);
        DlqwertActivityQw list = openList();
        assertEquals("✘ Download failed", text(list, failed));

        act(sheet(list, failed), R.id.op_action_error);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Error: HTTP 404 Not Found", ((TextView) error.findViewById(R.id.error_details)).getText().toString());
        error.findViewById(R.id.btn_neutral).performClick();
        assertFalse(error.isShowing());

        server.put("/gone.mp4", data, "video/mp4");
        act(sheet(list, failed), R.id.action_restart);
        assertTrue(waitFor(() -> {
            DownloadInfo again = (DownloadInfo) DownloadManager.activeTasks.get(failed.id);
            return again != null && again.filePath != null;
        }, 10000));
        DownloadInfo again = (DownloadInfo) DownloadManager.activeTasks.get(failed.id);
        assertArrayEquals(data, Files.readAllBytes(new File(again.filePath).toPath()));
        assertTrue(Looping.waitFor(() -> {
            try {
                return "✔ Download finished ● 120 kB".equals(text(list, again));
            } catch (InterruptedException e) {
                return false;
            }
        }, 2000));
        assertEquals(1, list.adapter.getItemCount());
    }

    /** Drags a row across the list as a finger would. */
    private static void swipe(DlqwertActivityQw list, DownloadInfo info) throws InterruptedException {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // earlier row animations end
        View row = holder(list, info).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 460; x += 20) {
            list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 460, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void deleteOneASelectionBySwipeAndClearFinished() throws Exception {
        DownloadInfo[] done = new DownloadInfo[5];
        for (int i = 0; i < done.length; i++) {
            done[i] = download("clip" + i + ".mp4", "/clip.mp4");
            waitIdle(10000);
        }
        File[] files = new File[done.length];
        for (int i = 0; i < done.length; i++) files[i] = new File(done[i].filePath);
        DlqwertActivityQw list = openList();

        act(sheet(list, done[0]), R.id.op_action_delete);
        confirm();
        assertTrue(Looping.waitFor(() -> !files[0].exists(), 2000));
        assertNull(DownloadManager.activeTasks.get(done[0].id));
        assertNull(DownloadNotifier.stringPref(app, String.valueOf(done[0].id), null));

        holder(list, done[1]).itemView.performLongClick();
        holder(list, done[2]).itemView.performClick();
        assertEquals(2, list.adapter.selectedPositions.size());
        shadowOf(list).clickMenuItem(R.id.action_delete);
        confirm();
        assertTrue(Looping.waitFor(() -> !files[1].exists() && !files[2].exists(), 2000));
        assertEquals(2, list.adapter.getItemCount());

        swipe(list, done[3]);
        assertTrue(Looping.waitFor(() -> list.adapter.getItemCount() == 1, 3000));
        assertNull(DownloadManager.activeTasks.get(done[3].id));
        assertTrue("a swipe only takes the row away", files[3].exists());

        server.pauseMillis = 100;
        DownloadInfo running = download("song.mp3", "/song.mp3");
        Looping.waitFor(() -> list.adapter.getItemCount() == 2, 1000);
        shadowOf(list).clickMenuItem(R.id.action_cancel_all);
        assertEquals("only the finished rows go", 1, list.adapter.getItemCount());
        assertEquals(running.id, list.adapter.getItem(0).id);
        assertNull(DownloadManager.activeTasks.get(done[4].id));
        assertTrue(files[4].exists());
    }

    @Test
    public void theNotificationsCancelStopsThatDownload() throws Exception {
        big();
        server.pauseMillis = 200;
        DownloadInfo info = download("big.mp4", "/big.mp4");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertTrue(waitFor(() -> info.statusText != null && shadowOf(manager).getNotification(12) != null, 5000));
        Notification shown = shadowOf(manager).getNotification(12);
        View row = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("big.mp4", ((TextView) row.findViewById(R.id.dlqwert_noti_row_path)).getText().toString());
        row.findViewById(R.id.dlqwert_noti_row_cancel).performClick();
        waitIdle(5000);
        assertNull(info.filePath);
        assertNull(info.errorMessage);
        assertTrue(info.descriptionText.toString().startsWith("➤ Click to download"));
        // the task lets go of its id before it cancels the notification
        assertTrue("the progress notification goes", waitFor(() -> shadowOf(manager).getNotification(12) == null, 5000));
    }

    @Test
    public void aFinishedDownloadBringsTheRatingPromptWhenTheListOpens() throws Exception {
        JSONObject json = new JSONObject(InitConfigServer.readDefault());
        json.put("inapp_review_new", new JSONObject("{\"show_at\":\"download\",\"cooling_period\":\"0\"}"));
        InitConfigServer config = InitConfigServer.start(json.toString());
        MainActivity.initUrl = config.url();
        try {
            openList();
            assertFalse("no prompt before a download finished", ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.rating_container) != null);
            download("clip.mp4", "/clip.mp4");
            waitIdle(10000);
            DlqwertActivityQw list = openList();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertNotNull(prompt.findViewById(R.id.rating_container));
            prompt.dismiss();
            Robolectric.buildActivity(DlqwertActivityQw.class, list.getIntent()).setup();
            assertFalse("shown once per config", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            config.stop();
        }
    }
}

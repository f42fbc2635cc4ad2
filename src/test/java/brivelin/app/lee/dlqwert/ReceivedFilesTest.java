package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

import brivelin.app.media.AppStartTest;
import brivelin.app.media.HttpMyService;
import brivelin.app.media.MainActivity;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import brivelin.app.media.RemoteDia;
import relay.RelayPageServer;
import scanner.ScannerClient;
import testing.Looping;

/** Files a computer's browser page sends to the phone's transfer server, listed in DlqwertActivityRe. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedFilesTest {
    private final AppStartTest start = new AppStartTest();
    private final Application app = RuntimeEnvironment.getApplication();
    private RelayPageServer relay;
    private ServiceController<HttpMyService> service;
    private Map<String, String> pairing;

    @Before
    public void setUp() throws Exception {
        start.setUp();
        DlqwertActivityRe.receivedList = null;
        brivelin.app.media.RemoteTransferTest.onHomeWifi(app);
        relay = RelayPageServer.start();
        ScannerClient.scanText = relay.qrText();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        relay.stop();
        ScannerClient.scanText = null;
        start.tearDown();
    }

    /** Pairs a computer as the user does: main screen, remote transfer, scan, the page connects. */
    private void pair() throws Exception {
        MainActivity main = AppStartTest.startApp().get();
        main.findViewById(R.id.download_desktop).performClick();
        RemoteDia remote = Robolectric.buildActivity(RemoteDia.class, shadowOf(main).getNextStartedActivity()).setup().get();
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the app's start already started
        }
        remote.findViewById(R.id.header_btn_rev).performClick();
        service = Robolectric.buildService(HttpMyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(Looping.waitFor(() -> relay.pairing != null, 5000));
        pairing = relay.pairing;
        assertEquals("200", relay.transfer("{\"action\":1}")[0]);
    }

    /** The page's upload (action 6) of a whole file in one chunk. */
    private void send(String id, String name, byte[] body) throws Exception {
        assertEquals(200, send(id, name, body, 0, 1, body.length, body.length));
    }

    /** One chunk (number of total, chunkSize bytes each) of a file of fileSize bytes; returns the status. */
    private int send(String id, String name, byte[] body, int number, int total, int chunkSize, int fileSize) throws Exception {
        String json = "{\"sid\":" + pairing.get("sid") + ",\"cid\":" + pairing.get("cid") + ",\"action\":6}";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + RelayPageServer.PHONE_PORT
                + "/path?transfer=" + URLEncoder.encode(json, "UTF-8")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-Random-Int", pairing.get("t"));
        c.setRequestProperty("uploader-file-id", id);
        c.setRequestProperty("uploader-name", name);
        c.setRequestProperty("uploader-chunks-total", String.valueOf(total));
        c.setRequestProperty("uploader-chunk-number", String.valueOf(number));
        c.setRequestProperty("uploader-chunk-size", String.valueOf(chunkSize));
        c.setRequestProperty("uploader-file-size", String.valueOf(fileSize));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }

    private static String name(DlqwertActivityRe list, int position) {
        return ((DownloadItem) list.adapter.items.get(position)).name;
    }

    @Test
    public void receivedFilesAreListedRefreshedOpenedAndDeleted() throws Exception {
        pair();
        byte[] clip = new byte[50_000];
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) i;
        send("f1", "clip.mp4", clip);
        send("f3", "photo.jpg", "jpeg".getBytes("UTF-8"));

        DlqwertActivityRe list = Robolectric.buildActivity(DlqwertActivityRe.class, new Intent(app, DlqwertActivityRe.class)).setup().get();
        assertTrue(Looping.waitFor(() -> list.adapter != null, 5000));
        assertEquals(2, list.adapter.getItemCount());
        DownloadItem first = (DownloadItem) list.adapter.items.get(1);
        assertEquals("clip.mp4", first.name);
        assertTrue(Files.readAllBytes(new File(first.path).toPath()).length == clip.length);

        send("f2", "notes.txt", "hello".getBytes("UTF-8"));
        assertTrue("the open list takes in the new file", Looping.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            return list.adapter.getItemCount() == 3;
        }, 3000));
        assertEquals("newest first", "notes.txt", name(list, 0));
        String notes = ((DownloadItem) list.adapter.items.get(0)).path;
        String photo = ((DownloadItem) list.adapter.items.get(1)).path;

        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 480, 2000);
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(NewExoAct.class.getName(), player.getComponent().getClassName());
        assertEquals(first.path, player.getStringExtra("intent_file"));

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertTrue("a long press shows Delete", list.menu.findItem(R.id.action_delete).isVisible());
        shadowOf(list).clickMenuItem(R.id.action_delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Looping.waitFor(() -> list.adapter.getItemCount() == 1, 3000));
        assertEquals("clip.mp4", name(list, 0));
        assertTrue(new File(first.path).exists());
        assertFalse(new File(notes).exists());
        assertFalse(new File(photo).exists());
        assertTrue(Looping.waitFor(() -> !list.menu.findItem(R.id.action_delete).isVisible(), 3000));
        assertEquals(1, DlqwertActivityRe.receivedList.size());
    }

    @Test
    public void chunksAreJoinedAPathNameIsRefusedAndAGoneFileIsSaidSo() throws Exception {
        pair();
        byte[] song = new byte[30_000];
        for (int i = 0; i < song.length; i++) song[i] = (byte) (i * 3);
        assertEquals("a later chunk can't come first", 404,
                send("s1", "song.mp3", java.util.Arrays.copyOfRange(song, 16_384, 30_000), 1, 2, 16_384, 30_000));
        assertEquals(200, send("s1", "song.mp3", java.util.Arrays.copyOfRange(song, 0, 16_384), 0, 2, 16_384, 30_000));
        assertEquals(200, send("s1", "song.mp3", java.util.Arrays.copyOfRange(song, 16_384, 30_000), 1, 2, 16_384, 30_000));
        assertEquals(400, send("s2", "..%2Fescape.mp4", new byte[10], 0, 1, 10, 10));

        DlqwertActivityRe list = Robolectric.buildActivity(DlqwertActivityRe.class, new Intent(app, DlqwertActivityRe.class)).setup().get();
        assertTrue(Looping.waitFor(() -> list.adapter != null, 5000));
        assertEquals(1, list.adapter.getItemCount());
        DownloadItem item = (DownloadItem) list.adapter.items.get(0);
        assertEquals("song.mp3", new File(item.path).getName());
        assertTrue(java.util.Arrays.equals(song, Files.readAllBytes(new File(item.path).toPath())));

        assertTrue(new File(item.path).delete());
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 480, 2000);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("File no longer exist.", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }
}

package brivelin.app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.TextView;

import relay.RelayPageServer;
import scanner.ScannerClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Phone-to-computer transfer (issue 19): the main screen's remote entry, the QR pairing through the
 * relay page (a stand-in on 127.0.0.1), and the phone's server on port 10393 as the computer's
 * browser page calls it (this test's HTTP client on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteTransferTest {
    private final AppStartTest start = new AppStartTest();
    private final Application app = RuntimeEnvironment.getApplication();
    private RelayPageServer relay;
    private ServiceController<HttpMyService> service;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        start.setUp();
        onHomeWifi(app);
        RemoteRequestHandler.mediaCache.clear();
        brivelin.app.lee.dlqwert.DlqwertActivityRe.receivedList = null;
        relay = RelayPageServer.start();
        ScannerClient.scanText = relay.qrText();
    }

    /** The phone is on the Wi-Fi "HomeNet" with the address 127.0.0.1, its location is on, Play services can scan. */
    public static void onHomeWifi(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        // the code scanner needs Play services 22.15 or later
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 221500000;
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        relay.stop();
        ScannerClient.scanText = null;
        RemoteRequestHandler.mediaCache.clear();
        brivelin.app.lee.dlqwert.DlqwertActivityRe.receivedList = null;
        start.tearDown();
    }

    /** Opens RemoteDia from the main screen as the user does. */
    private ActivityController<RemoteDia> openRemote() {
        main.findViewById(R.id.download_desktop).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteDia.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RemoteDia.class, intent).setup();
    }

    /** Taps the scan button; the first time the service the app starts is created as the system would. */
    private void scan(RemoteDia remote) throws Exception {
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the app's start already started
        }
        remote.findViewById(R.id.header_btn_rev).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        if (service == null) {
            assertEquals(HttpMyService.class.getName(), started.getComponent().getClassName());
            service = Robolectric.buildService(HttpMyService.class, started).create().startCommand(0, 1);
        }
        RelayPageServer page = relay;
        assertTrue("the relay got the pairing request", testing.Looping.waitFor(() -> page.pairing != null, 5000));
    }

    /** Starts the app, opens RemoteDia and pairs through the relay; the page then connects (action 1). */
    private void pairAndConnect() throws Exception {
        main = AppStartTest.startApp().get();
        ActivityController<RemoteDia> remote = openRemote();
        scan(remote.get());
        assertEquals("200", relay.transfer("{\"action\":1}")[0]);
    }

    /** A request of the computer's page: the TRANSFER json plus query parameters, a Range if given. */
    private String[] page(Map<String, String> pairing, String json, String query, String range, ByteArrayOutputStream body) throws IOException {
        String ids = "\"sid\":" + pairing.get("sid") + ",\"cid\":" + pairing.get("cid") + ",";
        String url = "http://127.0.0.1:" + RelayPageServer.PHONE_PORT + "/path?transfer="
                + URLEncoder.encode("{" + ids + json.substring(1), "UTF-8") + (query == null ? "" : "&" + query);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("X-Random-Int", pairing.get("t"));
        if (range != null) c.setRequestProperty("Range", range);
        c.setReadTimeout(5000);
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = body != null ? body : new ByteArrayOutputStream();
        if (in != null) in.transferTo(out);
        String contentRange = c.getHeaderField("Content-Range");
        c.disconnect();
        return new String[]{String.valueOf(code), out.toString("UTF-8"), contentRange};
    }

    private static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        c.disconnect();
        return code + " " + text;
    }

    /** Job 1: instructions, the scan starts the foreground service, the relay is called, an unanswered pairing expires. */
    @Test
    public void scanStartsTheServiceAndPairsThroughTheRelayAndAnUnusedPairingExpires() throws Exception {
        main = AppStartTest.startApp().get();
        ActivityController<RemoteDia> remote = openRemote();
        String steps = ((TextView) remote.get().findViewById(R.id.header_step_one_desc)).getText().toString()
                + ((TextView) remote.get().findViewById(R.id.header_step_two_desc)).getText();
        assertTrue(steps, steps.contains("to the Wi-Fi network HomeNet.") && steps.contains("GENERATE QR CODE"));

        scan(remote.get());
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Laptop/Computer Access Service ", shown.extras.getString(Notification.EXTRA_TITLE));
        Map<String, String> first = relay.pairing;
        assertEquals("127.0.0.1", first.get("server"));
        assertEquals("wifi", first.get("source"));
        assertEquals("HomeNet", first.get("ssid"));
        assertEquals("the code's pairing rule", 265, Integer.parseInt(first.get("t")) % 7834);
        assertTrue("the screen closes once the request is sent", testing.Looping.waitFor(() -> remote.get().isFinishing(), 5000));
        assertEquals("200", relay.transfer("{\"action\":1}")[0]);

        // a second scan that no computer answers: the pairing waits 10 s, then is dropped
        ActivityController<RemoteDia> again = openRemote();
        RelayPageServer second = relay;
        relay = RelayPageServer.start();
        ScannerClient.scanText = relay.qrText();
        scan(again.get());
        second.stop();
        assertEquals(2, AwayModeHelper.instance.pendingItems.size());
        assertTrue(testing.Looping.waitFor(() -> AwayModeHelper.instance.pendingItems.size() == 1, 11000));
        String[] late = relay.transfer("{\"action\":1}");
        assertEquals("400", late[0]);
        assertEquals("Error: Unauthorised Access[action:1]", late[1]);
        assertEquals("the connected computer stays", "200", page(first, "{\"action\":1}", null, null, null)[0]);
    }

    /** Job 2: the test probe answers, a wrong pairing code is refused, connect shows on the phone and names it. */
    @Test
    public void serverAnswersTheProbeRefusesAWrongCodeAndConnects() throws Exception {
        main = AppStartTest.startApp().get();
        scan(openRemote().get());
        assertEquals("200 [TEST OK]: 127.0.0.1", get("http://127.0.0.1:" + RelayPageServer.PHONE_PORT + "/path?test=true"));

        Map<String, String> wrong = new java.util.HashMap<>(relay.pairing);
        wrong.put("t", String.valueOf(Integer.parseInt(wrong.get("t")) + 7834));
        String[] refused = page(wrong, "{\"action\":1}", null, null, null);
        assertEquals("400", refused[0]);
        assertEquals("Error: Unauthorised Access[action:1]", refused[1]);

        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened
        }
        String[] connected = page(relay.pairing, "{\"action\":1}", "name=Office%20PC", null, null);
        assertEquals("200", connected[0]);
        JSONObject answer = new JSONObject(connected[1]);
        assertEquals(1, answer.getInt("action"));
        assertEquals(AwayModeHelper.getDeviceName(), answer.getString("name"));
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals("simple_alert", alert.getStringExtra("intent_which"));
        Robolectric.buildActivity(RemoteDia.class, alert).setup();
        assertTrue(MainScreenTest.shownText().contains("Device connected successfully to Office PC."));

        // known by its address from now on; another client id is still refused
        Map<String, String> other = new java.util.HashMap<>(relay.pairing);
        other.put("cid", "12");
        assertEquals("400", page(other, "{\"action\":2}", null, null, null)[0]);
        assertEquals("200", page(relay.pairing, "{\"action\":2}", null, null, null)[0]);
    }

    /** Plays MediaStore: the rows a test inserts, answered with the columns a query asks for. */
    public static class MediaRows extends ContentProvider {
        static final Map<String, List<ContentValues>> rows = new java.util.HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.computeIfAbsent(uri.getPathSegments().get(1), k -> new ArrayList<>()).add(values);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows.getOrDefault(uri.getPathSegments().get(1), new ArrayList<>())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    /** A file of size bytes (0, 1, 2 ... 255, 0 ...) under external storage, inserted as a MediaStore row. */
    private File media(Uri table, String path, int size, long added, String duration) throws IOException {
        File file = file(path, size);
        ContentValues row = new ContentValues();
        row.put("_id", path.hashCode());
        row.put("_data", file.getAbsolutePath());
        row.put("_size", size);
        row.put("date_added", added);
        row.put("_display_name", file.getName());
        row.put("duration", duration);
        app.getContentResolver().insert(table, row);
        return file;
    }

    private static File file(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = (byte) i;
        Files.write(file.toPath(), bytes);
        return file;
    }

    private JSONObject list(String json, String query) throws Exception {
        String[] answer = page(relay.pairing, json, query, null, null);
        assertEquals(answer[1], "200", answer[0]);
        return new JSONObject(answer[1]);
    }

    private static String titles(JSONObject list) throws Exception {
        JSONArray data = list.getJSONArray("data");
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < data.length(); i++) titles.append(data.getJSONObject(i).getString("title")).append(' ');
        return titles.toString().trim();
    }

    /** Job 3: videos, audio and images from MediaStore, paged, sorted, searched and by folder; an image thumbnail. */
    @Test
    public void listsMediaStoreRowsPagedSortedSearchedByFolderWithAThumbnail() throws Exception {
        MediaRows.rows.clear();
        Robolectric.setupContentProvider(MediaRows.class, android.provider.MediaStore.AUTHORITY);
        Uri videos = android.provider.MediaStore.Video.Media.getContentUri("external");
        File beach = media(videos, "Movies/Beach.mp4", 3000, 300, "65000");
        media(videos, "Movies/city.mp4", 1000, 100, "5000");
        media(videos, "DCIM/Camera/Birthday.mp4", 2000, 200, "7000");
        media(android.provider.MediaStore.Audio.Media.getContentUri("external"), "Music/song.m4a", 500, 50, "185000");
        File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/photo.png");
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues image = new ContentValues();
        image.put("_data", photo.getAbsolutePath());
        image.put("_display_name", "photo.png");
        image.put("mime_type", "image/png");
        app.getContentResolver().insert(android.provider.MediaStore.Images.Media.getContentUri("external"), image);
        pairAndConnect();

        JSONObject page1 = list("{\"action\":2}", "start=0&limit=2&sort=1");
        assertEquals("by title", "Beach.mp4 Birthday.mp4", titles(page1));
        assertEquals(3, page1.getInt("total"));
        JSONObject first = page1.getJSONArray("data").getJSONObject(0);
        assertEquals(Uri.fromFile(beach).toString(), first.getString("path"));
        assertEquals("Beach.mp4_3000", first.getString("cache_key"));
        assertEquals(3000, first.getLong("size_long"));
        assertEquals(300000, first.getLong("added_long"));
        assertEquals(AppUtils.formatDuration(65000), first.getString("duration"));
        assertEquals("video/mp4", first.getString("type"));
        assertEquals(3, first.getInt("file_type"));
        assertEquals("the next page", "city.mp4", titles(list("{\"action\":2}", "start=2&limit=2")));
        assertEquals("Beach.mp4 Birthday.mp4", titles(list("{\"action\":2}", "start=0&limit=5&search=%20B")));
        assertEquals("newest first", "Beach.mp4 Birthday.mp4 city.mp4", titles(list("{\"action\":2}", "sort=0")));

        JSONObject folders = list("{\"action\":2}", "sort=1&folder=true");
        assertEquals("Camera Movies", titles(folders));
        assertEquals(2, folders.getInt("total"));
        assertEquals(2, folders.getJSONArray("data").getJSONObject(1).getInt("folder_size"));
        assertEquals("largest first, one folder", "Beach.mp4 city.mp4", titles(list("{\"action\":2}", "sort=2&folder=" + Uri.encode(Uri.fromFile(beach).toString()))));

        JSONObject audio = list("{\"action\":3}", null);
        assertEquals("song.m4a", titles(audio));
        assertEquals(2, audio.getJSONArray("data").getJSONObject(0).getInt("file_type"));
        JSONObject images = list("{\"action\":4}", null);
        assertEquals("photo.png", titles(images));
        assertEquals(1, images.getJSONArray("data").getJSONObject(0).getInt("file_type"));

        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        String[] answer = page(relay.pairing, "{\"action\":5,\"cache_key\":\"photo.png_1\",\"file_type\":1,\"file_path\":\""
                + Uri.fromFile(photo) + "\"}", null, null, thumb);
        assertEquals("200", answer[0]);
        File cached = new File(app.getCacheDir(), "ph_image_thumb/thumb_photo.png_1.jpg");
        assertTrue(cached.exists());
        assertArrayEquals(Files.readAllBytes(cached.toPath()), thumb.toByteArray());
        android.graphics.Bitmap small = android.graphics.BitmapFactory.decodeFile(cached.getPath());
        assertTrue("scaled down to the icon size", small.getWidth() < 400);
    }

    /** Job 4: a file whole (as a download) and by Range, a range past the end, an .srt served as WebVTT. */
    @Test
    public void streamsWholeAndByRangeRefusesPastTheEndAndServesSrtAsWebVtt() throws Exception {
        File video = file("Movies/Beach.mp4", 3000);
        byte[] bytes = Files.readAllBytes(video.toPath());
        File srt = new File(video.getParentFile(), "subtitle.srt");
        Files.write(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,500\nHello, world\n\n2\n00:00:03,000 --> 00:00:04,000\nBye\n".getBytes(StandardCharsets.UTF_8));
        pairAndConnect();
        String view = "{\"action\":9,\"file_path\":\"" + Uri.fromFile(video) + "\"}";

        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        assertEquals("200", page(relay.pairing, view, "download=chrome", null, whole)[0]);
        assertArrayEquals(bytes, whole.toByteArray());

        ByteArrayOutputStream part = new ByteArrayOutputStream();
        String[] ranged = page(relay.pairing, view, null, "bytes=1000-1499", part);
        assertEquals("206", ranged[0]);
        assertEquals("bytes 1000-1499/3000", ranged[2]);
        assertArrayEquals(java.util.Arrays.copyOfRange(bytes, 1000, 1500), part.toByteArray());
        ByteArrayOutputStream tail = new ByteArrayOutputStream();
        assertEquals("206", page(relay.pairing, view, null, "bytes=-100", tail)[0]);
        assertArrayEquals(java.util.Arrays.copyOfRange(bytes, 2900, 3000), tail.toByteArray());
        assertEquals("past the end", "416", page(relay.pairing, view, null, "bytes=2000-3000", null)[0]);

        String[] vtt = page(relay.pairing, "{\"action\":14,\"file_path\":\"" + Uri.fromFile(srt) + "\"}", "sub_ext=.srt", null, null);
        assertEquals("200", vtt[0]);
        assertEquals("WEBVTT\n\n1\n00:00:01.000 --> 00:00:02.500\nHello, world\n\n2\n00:00:03.000 --> 00:00:04.000\nBye", vtt[1]);
        assertEquals("Error: srt error", page(relay.pairing, "{\"action\":14,\"file_path\":\"" + Uri.fromFile(video) + "\"}", null, null, null)[1]);
        assertEquals("404", page(relay.pairing, "{\"action\":9,\"file_path\":\"file:///sdcard/none.mp4\"}", null, null, null)[0]);
        assertEquals("a file is served only through the paired page's request", "404 Error: Unknown file[main]",
                get("http://127.0.0.1:" + RelayPageServer.PHONE_PORT + "/path?q=" + Uri.encode(Uri.fromFile(video).toString())));
    }

    /** One chunk of an upload as the page's uploader posts it. */
    private String[] upload(String id, String name, byte[] file, int chunk, int chunkSize) throws IOException {
        Map<String, String> pairing = relay.pairing;
        String json = "{\"sid\":" + pairing.get("sid") + ",\"cid\":" + pairing.get("cid") + ",\"action\":6}";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + RelayPageServer.PHONE_PORT
                + "/path?transfer=" + URLEncoder.encode(json, "UTF-8")).openConnection();
        int from = chunk * chunkSize;
        int to = Math.min(file.length, from + chunkSize);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setFixedLengthStreamingMode(to - from);
        c.setRequestProperty("uploader-file-id", id);
        c.setRequestProperty("uploader-name", Uri.encode(name));
        c.setRequestProperty("uploader-file-size", String.valueOf(file.length));
        c.setRequestProperty("uploader-chunk-size", String.valueOf(chunkSize));
        c.setRequestProperty("uploader-chunks-total", String.valueOf((file.length + chunkSize - 1) / chunkSize));
        c.setRequestProperty("uploader-chunk-number", String.valueOf(chunk));
        c.getOutputStream().write(file, from, to - from);
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        c.disconnect();
        return new String[]{String.valueOf(code), text};
    }

    /** Job 5: an upload arrives in the save folder under its name, shows in the received list and is announced. */
    @Test
    public void uploadArrivesInTheSaveFolderShowsInReceivedFilesAndNotifies() throws Exception {
        brivelin.app.lee.dlqwert.DlqwertActivityRe.lastReceivedId = 0;
        pairAndConnect();
        byte[] bytes = Files.readAllBytes(file("Download/x.bin", 2500).toPath());
        assertEquals("404", upload("up1", "Holiday clip.mp4", bytes, 1, 1000)[0]);
        for (int chunk = 0; chunk < 3; chunk++) {
            assertEquals("ok", upload("up1", "Holiday clip.mp4", bytes, chunk, 1000)[1]);
        }
        File saved = new File(MainActivity.getSaveLocation(app), "Holiday clip.mp4");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertFalse("the part file is renamed", AppHelper.getReceiveFile(app, "up1", 2500).exists());
        assertEquals("Error: Invalid file name", upload("up2", "../x.mp4", bytes, 0, 1000)[1]);
        // the same name again gets a numbered one
        upload("up3", "Holiday clip.mp4", bytes, 0, 2500);
        assertTrue(new File(MainActivity.getSaveLocation(app), "Holiday clip(1).mp4").exists());

        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        assertTrue("a File received notification", testing.Looping.waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if ("File received".equals(n.extras.getString(Notification.EXTRA_TITLE))
                        && "Holiday clip.mp4".equals(n.extras.getString(Notification.EXTRA_TEXT))) return true;
            }
            return false;
        }, 3000));

        main.findViewById(R.id.incoming_files).performClick();
        Intent received = shadowOf(main).getNextStartedActivity();
        assertEquals(brivelin.app.lee.dlqwert.DlqwertActivityRe.class.getName(), received.getComponent().getClassName());
        brivelin.app.lee.dlqwert.DlqwertActivityRe list = Robolectric.buildActivity(
                brivelin.app.lee.dlqwert.DlqwertActivityRe.class, received).setup().get();
        assertTrue(testing.Looping.waitFor(() -> list.adapter != null && list.adapter.items.size() == 2, 5000));
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 2000);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            shown.append(MainScreenTest.withText(list.recyclerView.getChildAt(i), "Holiday clip.mp4") != null ? "x" : "");
        }
        assertTrue("the list shows the file", shown.length() > 0);
    }

    /** Job 6: the away-mode switch drops the locks, the away screen, disconnect, and stop closes the port. */
    @Test
    public void wakeLockSwitchAwayScreenDisconnectAndStopFromTheNotification() throws Exception {
        pairAndConnect();
        HttpMyService running = service.get();
        assertTrue("away mode is on by default", running.wakeLock.isHeld() && running.wifiLock.isHeld());
        main.keepAliveSwitch.setPressed(true);
        main.keepAliveSwitch.performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Turn Off", ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(main.keepAliveSwitch.isChecked());
        Intent wake = shadowOf(main).getNextStartedService();
        assertEquals("intent_wake_lock", wake.getStringExtra("intent_action"));
        service.withIntent(wake).startCommand(0, 2);
        assertTrue("the locks are released", running.wakeLock == null && running.wifiLock == null);

        main.findViewById(R.id.guide).performClick();
        Intent away = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteActOn.class.getName(), away.getComponent().getClassName());
        RemoteActOn screen = Robolectric.buildActivity(RemoteActOn.class, away).setup().get();
        assertTrue("keeps the screen on", (screen.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        assertEquals("ok", relay.transfer("{\"action\":7}")[1]);
        assertEquals("disconnected", "Error: Unauthorised Access[action:2]", relay.transfer("{\"action\":2}")[1]);

        Intent stop = shadowOf(shadowOf(running).getLastForegroundNotification().contentIntent).getSavedIntent();
        RemoteDia confirm = Robolectric.buildActivity(RemoteDia.class, stop).setup().get();
        assertTrue(MainScreenTest.shownText().contains("Stop Laptop/Computer access Service?"));
        confirm.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(HttpMyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(confirm.isFinishing());
        try (java.net.Socket socket = new java.net.Socket("127.0.0.1", RelayPageServer.PHONE_PORT)) {
            throw new AssertionError("the port is still open");
        } catch (java.net.ConnectException closed) {
            // the server stopped
        }
    }
}

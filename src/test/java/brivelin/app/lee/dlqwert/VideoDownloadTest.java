package brivelin.app.lee.dlqwert;

import static brivelin.app.media.FoundVideos.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import app.runnable.NotificationHelper;
import com.arthenica.ffmpegkit.FFmpegKit;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.media.AppHelper;
import brivelin.app.media.AppStartTest;
import brivelin.app.media.MainActivity;
import brivelin.app.media.PlayerFragment;
import brivelin.app.media.R;
import testing.Looping;
import testing.Media;
import testing.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Downloads the save dialog's OK starts, through the download service, from servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {
    private final AppStartTest app = new AppStartTest();
    private final TestServer server = new TestServer();
    private final byte[] data = new byte[300000];
    private File media;
    private WvqwertActivityQw browser;

    public VideoDownloadTest() throws Exception {}

    @Before
    public void setUp() throws Exception {
        app.setUp();
        DownloadManager.activeTasks = null;
        DownloadManager.startedIds.clear();
        DlqwertActivityQw.handler = null;
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + i / 7);
        server.put("/clip.mp4", data, "video/mp4");
        media = Files.createTempDirectory("media").toFile();
        browser = openBrowser(server.url("/page.html"));
    }

    @After
    public void tearDown() {
        server.close();
        app.tearDown();
    }

    /** The page offers one quality (with a second stream when extra is set); the user saves it. */
    private DownloadInfo save(String url, String name, String extra) throws Exception {
        JSONObject clip = video("Clip", url, name);
        clip.getJSONArray("other_qualities").getJSONObject(0).putOpt("url_extra", extra);
        ok(saveDialog(browser, clip, 0));
        return newest();
    }

    private static DownloadInfo newest() throws Exception {
        Looping.waitFor(() -> DownloadManager.activeTasks != null && !DownloadManager.activeTasks.isEmpty(), 3000);
        return (DownloadInfo) DownloadManager.activeTasks.get(Collections.max(DownloadManager.activeTasks.keySet()));
    }

    private static DownloadInfo finish(DownloadInfo d) throws Exception {
        // a failure is over once its task has written the summary and left the started list
        assertTrue("the download ends", runService(() -> d.filePath != null
                || d.errorMessage != null && !DownloadManager.startedIds.containsKey(d.id), 60000));
        return d;
    }

    private File serve(String path, File file) throws Exception {
        server.put(path, Files.readAllBytes(file.toPath()), "application/octet-stream");
        return file;
    }

    private static String streams(File f) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,codec_type",
                "-of", "csv=p=0", f.getPath()).start();
        // an MPEG-TS file lists its streams twice (under its program and on their own)
        String out = String.join(" ", new LinkedHashSet<>(List.of(new String(p.getInputStream().readAllBytes()).trim().split("\\s+"))));
        assertEquals("ffprobe reads " + f, 0, p.waitFor());
        return out;
    }

    private void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(cmd).directory(media).inheritIO().start().waitFor());
    }

    @Test
    public void aFoundVideoDownloadsInRangesWithTheThreadCountFromSettings() throws Exception {
        AppHelper.showSpeedSettingsDialog(browser);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        idle(0);
        ((SeekBar) settings.findViewById(R.id.seekBarThreads)).setProgress(3);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.pauseMillis = 80;
        DownloadInfo d = save(server.url("/clip.mp4"), "Clip.mp4", null);

        NotificationManager nm = browser.getSystemService(NotificationManager.class);
        assertTrue(runService(() -> d.progressPercent > 0, 20000));
        assertEquals("the service runs in the foreground", 12, shadowOf(service.get()).getLastForegroundNotificationId());
        assertNotNull("the progress notification", shadowOf(nm).getNotification(12));
        finish(d);
        File saved = new File(MainActivity.getSaveLocation(browser), "Clip.mp4");
        assertEquals(saved.getPath(), d.filePath);
        assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
        assertEquals(3, d.chunkCount);
        assertTrue(server.requests.containsAll(List.of("GET /clip.mp4 bytes=0-99999",
                "GET /clip.mp4 bytes=100000-199999", "GET /clip.mp4 bytes=200000-299999")));

        int finishedId = NotificationHelper.toShortId(d.id);
        assertTrue(Looping.waitFor(() -> shadowOf(nm).getNotification(finishedId) != null, 3000));
        assertTrue("the progress notification is gone", Looping.waitFor(() -> shadowOf(nm).getNotification(12) == null, 3000));
        Notification finished = shadowOf(nm).getNotification(finishedId);
        assertEquals(android.R.drawable.stat_sys_download_done, finished.icon);
        Intent tap = shadowOf(finished.contentIntent).getSavedIntent();
        DlqwertNotiActQw trampoline = Robolectric.buildActivity(DlqwertNotiActQw.class, tap).setup().get();
        Intent open = shadowOf(trampoline).getNextStartedActivity();
        DlqwertActivityQw list = Robolectric.buildActivity(DlqwertActivityQw.class, open).setup().get();
        assertTrue(Looping.waitFor(() -> list.adapter != null, 5000));
        assertEquals(d.id, ((DownloadInfo2) list.adapter.items.get(list.adapter.selectedCount)).id);
    }

    @Test
    public void withoutRangeItDownloadsAsOneStream() throws Exception {
        server.ranges = false;
        DownloadInfo d = finish(save(server.url("/clip.mp4"), "Plain.mp4", null));

        assertEquals(false, d.acceptsRanges);
        assertArrayEquals(data, Files.readAllBytes(new File(d.filePath).toPath()));
        assertEquals("one stream", 1, server.requests.stream().filter(r -> r.startsWith("GET")).count());
    }

    /** The page's parser answers the app's request with the playlist's segment links. */
    private DownloadInfo saveHls(String playlist, String name, JSONObject manifest) throws Exception {
        find(browser, video("Stream", playlist, name));
        PlayerFragment panel = (PlayerFragment) browser.getSupportFragmentManager().findFragmentById(R.id.header_area6);
        pick(panel.getView().findViewById(R.id.player_quality_list), 0);
        panel.rightButton.performClick();
        assertTrue(shadowOf(browser.browserView).getLastEvaluatedJavascript().startsWith("(function(){window.ph_fn_m3u8_parser("));
        browser.jsBridge.save_m3u8_info(playlist, manifest.toString(), null, null, null, null, null, null);
        Looping.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        return newest();
    }

    @Test
    public void anHlsPlaylistsSegmentsAreJoinedRawOrByFfmpeg() throws Exception {
        ffmpeg("-f", "lavfi", "-i", "testsrc=d=3:s=160x120:r=10", "-c:v", "libx264", "-g", "10", "-f", "segment",
                "-segment_time", "1", "-segment_format", "mpegts", "seg_%d.ts");
        JSONArray links = new JSONArray();
        for (int i = 0; new File(media, "seg_" + i + ".ts").exists(); i++) {
            serve("/hls/seg_" + i + ".ts", new File(media, "seg_" + i + ".ts"));
            links.put(new JSONObject().put("url", server.url("/hls/seg_" + i + ".ts")).put("name", "seg_" + i).put("ext", ".ts"));
        }
        assertTrue(links.length() >= 3);

        DownloadInfo raw = finish(saveHls(server.url("/hls/raw.m3u8"), "Raw.ts", new JSONObject().put("links", links).put("raw_join", true)));
        DownloadInfo joined = finish(saveHls(server.url("/hls/index.m3u8"), "Joined.ts", new JSONObject().put("links", links)));

        for (DownloadInfo d : List.of(raw, joined)) {
            assertNull(d.errorMessage);
            assertEquals("h264,video", streams(new File(d.filePath)));
        }
        long segments = 0;
        for (int i = 0; i < links.length(); i++) segments += new File(media, "seg_" + i + ".ts").length();
        assertEquals("the raw join is the segments byte for byte", segments, new File(raw.filePath).length());
        assertTrue("FFmpeg joined the other", FFmpegKit.listSessions().stream().anyMatch(s -> String.join(" ", s.getArguments()).contains("concat:")));
        assertTrue(server.requests.contains("GET /hls/seg_0.ts"));
    }

    @Test
    public void separateVideoAndAudioStreamsAreMergedByFfmpeg() throws Exception {
        ffmpeg("-f", "lavfi", "-i", "testsrc=d=2:s=160x120:r=10", "-c:v", "libx264", "video.mp4");
        serve("/video.mp4", new File(media, "video.mp4"));
        serve("/audio.m4a", Media.audio(new File(media, "audio.m4a"), 2));

        DownloadInfo d = finish(save(server.url("/video.mp4"), "Merged.mp4", server.url("/audio.m4a")));

        assertNull(d.errorMessage);
        assertEquals("Merged.mp4", new File(d.filePath).getName());
        assertEquals("h264,video aac,audio", streams(new File(d.filePath)));
    }

    @Test
    public void anMp3NameConvertsTheDownloadToMp3() throws Exception {
        serve("/song.m4a", Media.audio(new File(media, "song.m4a"), 2));

        DownloadInfo d = finish(save(server.url("/song.m4a"), "Song.mp3", null));

        assertNull(d.errorMessage);
        assertEquals("Song.mp3", new File(d.filePath).getName());
        assertEquals("mp3,audio", streams(new File(d.filePath)));
    }

    private static void assertFailed(DownloadInfo d, String message) {
        assertEquals(message, d.errorMessage);
        assertNull(d.filePath);
        assertEquals(-1, d.status);
        assertTrue(d.descriptionText.toString().startsWith("\u2718 Download failed"));
    }

    /** Each failing request is tried again 7 times, 2 s apart (the code's own timer): one such server per test. */
    @Test
    public void aMissingFileAndACutShortBodyEndInTheErrorStateAndTheNextQueuedDownloadStarts() throws Exception {
        TestServer cut = new TestServer().put("/short.mp4", data, "video/mp4");
        cut.ranges = false;
        cut.cutAfter = 1000;
        DownloadInfo missing = save(server.url("/missing.mp4"), "Missing.mp4", null);
        DownloadInfo shortBody = save(cut.url("/short.mp4"), "Short.mp4", null);
        DownloadInfo good = save(server.url("/clip.mp4"), "Good.mp4", null);
        assertTrue("queued behind the first", shortBody.startTime != -1 && good.startTime != -1);

        finish(missing);
        finish(shortBody);
        finish(good);
        cut.close();

        assertFailed(missing, "Error: HTTP 404 Not Found");
        assertFailed(shortBody, "Error: Incomplete download...");
        assertNull(good.errorMessage);
        assertArrayEquals(data, Files.readAllBytes(new File(good.filePath).toPath()));
    }

    @Test
    public void aRefusedConnectionEndsInTheErrorState() throws Exception {
        TestServer gone = new TestServer();
        gone.close();

        assertFailed(finish(save(gone.url("/clip.mp4"), "Refused.mp4", null)), "Error: Connection refused");
    }
}

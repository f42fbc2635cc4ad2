package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadManager;
import brivelin.app.lee.dlqwert.DownloadTask2;
import configserver.InitConfigServer;
import testing.Activities;
import testing.Looping;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The settings screen as the main screen's menu opens it, and what each row does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private InitConfigServer server;
    private File downloads;

    @Before
    public void setUp() throws Exception {
        Activities.track();
        server = InitConfigServer.start();
        MainActivity.initUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        // One storage volume, as on a phone: the shared storage holds the app's own Android/data.
        String files = app.getExternalFilesDir(null).getAbsolutePath();
        File root = new File(files.substring(0, files.indexOf("/Android/data/")));
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        downloads = new File(root, "Download");
        MainActivity.saveDirectory = null;
        DownloadManager.activeTasks = null;
    }

    @After
    public void tearDown() {
        Activities.end();
        server.stop();
    }

    /** Opens settings from the main screen's menu and taps the row at position. */
    private static InstafbAppSettingsActivityQw openRow(int position) throws Exception {
        MainActivity main = AppStartTest.startApp().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        InstafbAppSettingsActivityQw settings = Robolectric.buildActivity(InstafbAppSettingsActivityQw.class, intent).setup().get();
        RecyclerView list = settings.recyclerView;
        list.scrollToPosition(position);
        Looping.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Looping.waitFor(() -> false, 100);
        return settings;
    }

    /** Waits for the folder picker's list and taps (highlights) the row named name. */
    private static void pick(Dialog picker, String name) throws Exception {
        RecyclerView folders = picker.findViewById(R.id.longclickuri);
        android.view.View[] row = new android.view.View[1];
        Looping.waitFor(() -> {
            for (int i = 0; i < folders.getChildCount(); i++) {
                TextView text = folders.getChildAt(i).findViewById(R.id.txt);
                if (text != null && name.contentEquals(text.getText())) row[0] = folders.getChildAt(i);
            }
            return row[0] != null;
        }, 5000);
        row[0].performClick();
    }

    private static void press(Dialog dialog, int button) throws Exception {
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        Looping.waitFor(() -> false, 100);
    }

    @Test
    public void freeUpSpaceSaysHowMuchThenDeletesTheCaches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File junk = new File(app.getCacheDir(), "parts/chunk.0");
        junk.getParentFile().mkdirs();
        Files.write(junk.toPath(), new byte[40000]);

        openRow(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView info = dialog.findViewById(R.id.info_text);
        assertTrue(Looping.waitFor(() -> info.getText().length() > 0, 20000));
        String size = info.getText().toString().replace(" of space can be freed up", "");

        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Looping.waitFor(() -> InitPopupsTest.shown().contains("SUCCESS"), 10000);
        assertEquals("SUCCESS\n" + size + " of space successfully freed.\nOk\n", InitPopupsTest.shown());
        assertFalse(junk.exists());
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void downloadSpeedIsSavedAndTheDownloaderReadsIt() throws Exception {
        InstafbAppSettingsActivityQw settings = openRow(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar threads = dialog.findViewById(R.id.seekBarThreads);
        SeekBar chunks = dialog.findViewById(R.id.seekBarChunkSize);

        threads.setProgress(0);
        press(dialog, Dialog.BUTTON_POSITIVE);
        assertTrue(InitPopupsTest.shown().contains("Set the no. of threads greater than 0"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(-1, AppHelper.prefInt(settings, "sp_slow_speed_threads", -1));

        threads.setProgress(4);
        chunks.setProgress(512);
        press(dialog, Dialog.BUTTON_POSITIVE);
        assertTrue(InitPopupsTest.shown().contains("SETTINGS APPLIED"));

        assertEquals(4, startDownload(settings).chunkCount);
    }

    /** The downloader's own start, as the save dialog runs it; returns the download it registered. */
    private static DownloadInfo startDownload(android.content.Context context) {
        AppUtils.loadDownloads(context); // done by the save dialog when it shows
        String url = "http://127.0.0.1:9/clip" + System.nanoTime() + ".mp4";
        new DownloadTask2(context, -1L, null, "clip.mp4", url, null).run();
        for (Object task : DownloadManager.activeTasks.values()) {
            if (url.equals(((DownloadInfo) task).url)) return (DownloadInfo) task;
        }
        throw new AssertionError("no download registered");
    }

    @Test
    public void theChosenSaveFolderIsStoredAndUsedByLaterDownloads() throws Exception {
        File mine = new File(downloads, "Mine");
        mine.mkdirs();
        InstafbAppSettingsActivityQw settings = openRow(2);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "Mine");
        press(picker, Dialog.BUTTON_POSITIVE);

        assertEquals(mine.getAbsolutePath(), AppHelper.prefString(settings, "sp_save_loc", null));
        assertEquals(mine.getAbsolutePath(), MainActivity.getSaveLocation(settings));
        RecyclerView list = settings.recyclerView;
        TextView subtitle = list.findViewHolderForAdapterPosition(2).itemView.findViewById(2131361925);
        assertEquals(mine.getAbsolutePath(), subtitle.getText().toString());
        assertEquals(mine.getAbsolutePath(), startDownload(settings).saveFolder);
    }

    @Test
    public void onAndroid11AFolderOutsideDownloadsIsRefused() throws Exception {
        File movies = new File(downloads.getParentFile(), "Movies/Kept");
        movies.mkdirs();
        new File(movies.getParentFile(), "Other").mkdirs();
        AppHelper.prefString(RuntimeEnvironment.getApplication(), "sp_save_loc", movies.getAbsolutePath());

        InstafbAppSettingsActivityQw settings = openRow(2);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "Other");
        press(picker, Dialog.BUTTON_POSITIVE);

        assertTrue(InitPopupsTest.shown().contains("[Android 11+] You cannot save to this directory"));
        assertEquals(movies.getAbsolutePath(), AppHelper.prefString(settings, "sp_save_loc", null));
    }

    @Test
    public void privacyPolicyOpensItsPageAndAboutShowsTheVersion() throws Exception {
        InstafbAppSettingsActivityQw settings = openRow(3);
        assertEquals("https://apps.example/privacy.html", shadowOf(settings).getNextStartedActivity().getDataString());

        RecyclerView list = settings.recyclerView;
        list.scrollToPosition(4);
        Looping.waitFor(() -> list.findViewHolderForAdapterPosition(4) != null, 2000);
        android.view.View about = list.findViewHolderForAdapterPosition(4).itemView;
        assertTrue(((TextView) about.findViewById(2131361925)).getText().toString().endsWith(" v9.0.12"));
        about.performClick();
        assertNull("About opens nothing", shadowOf(settings).getNextStartedActivity());
    }
}

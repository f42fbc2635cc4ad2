package brivelin.app.media;

import static brivelin.app.media.FoundVideos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadManager;
import testing.Looping;
import testing.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Videos the page's finder reports: the details panel, the grid, the options list, the save dialog. */
@RunWith(RobolectricTestRunner.class)
public class FoundVideoTest {
    private final AppStartTest app = new AppStartTest();
    private final TestServer server = new TestServer();
    private WvqwertActivityQw browser;

    public FoundVideoTest() throws Exception {}

    @Before
    public void setUp() throws Exception {
        app.setUp();
        DownloadManager.activeTasks = null;
        server.put("/page.html", "<video src='/clip_720.mp4'>", "text/html");
        server.put("/clip_720.mp4", new byte[12000], "video/mp4");
        server.put("/clip_360.mp4", new byte[5000], "video/mp4");
        browser = openBrowser(server.url("/page.html"));
    }

    @After
    public void tearDown() {
        server.close();
        app.tearDown();
    }

    private JSONObject clip(String title) throws Exception {
        return video(title, server.url("/clip_720.mp4"), "720p", server.url("/clip_360.mp4"), "360p");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void oneFoundVideoOpensTheDetailsPanel() throws Exception {
        find(browser, clip("Sunset"));

        assertEquals("the panel ran the page's finder", "window.find_videos()", shadowOf(browser.browserView).getLastEvaluatedJavascript());
        PlayerFragment panel = (PlayerFragment) browser.getSupportFragmentManager().findFragmentById(R.id.header_area6);
        View root = panel.getView();
        assertEquals("Sunset", text(root, R.id.player_title));
        assertEquals("Duration: 0:03", text(root, R.id.player_duration));
        RecyclerView list = root.findViewById(R.id.player_quality_list);
        pick(list, 1);
        assertEquals("360p", text(list.getChildAt(1), R.id.quality_row_radio));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, panel.rightButton.getVisibility());
    }

    @Test
    public void severalFoundVideosOpenTheGrid() throws Exception {
        find(browser, clip("First"), clip("Second"));

        ContentListFragment grid = (ContentListFragment) browser.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue("the details panel closed", browser.getSupportFragmentManager().findFragmentById(R.id.header_area6) == null);
        grid.list.measure(1080, 1920);
        grid.list.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.list.getAdapter().getItemCount());
        grid.list.getChildAt(1).performClick();
        idle(300);
        PlayerFragment details = (PlayerFragment) browser.getSupportFragmentManager().findFragmentById(R.id.item_details);
        assertEquals("Second", text(details.getView(), R.id.player_title));
    }

    @Test
    public void noFoundVideoShowsTheMessage() throws Exception {
        find(browser);

        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.d_msg).startsWith("No downloadable videos found."));
    }

    @Test
    public void downloadOptionsListTheQualitiesWithTheirSizesProbedFromTheServer() throws Exception {
        browser.jsBridge.interface_callback(new JSONObject().put("interface_id", "interface_download_options").put("data_obj", clip("Sunset")).toString());
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = options.findViewById(R.id.dl_option_list_new);
        Looping.waitFor(() -> server.requests.size() >= 2, 5000);
        idle(0);
        pick(list, 0);

        assertTrue(server.requests.contains("HEAD /clip_720.mp4"));
        assertEquals(Formatter.formatFileSize(browser, 12000), text(list.getChildAt(0), R.id.quality_row_size));
        assertEquals(Formatter.formatFileSize(browser, 5000), text(list.getChildAt(1), R.id.quality_row_size));
    }

    /** The download the save dialog's OK started: the record the service is asked to run. */
    private static DownloadInfo started() throws Exception {
        android.content.Intent[] start = new android.content.Intent[1];
        Looping.waitFor(() -> (start[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null, 5000);
        assertEquals("action_download", start[0].getAction());
        return (DownloadInfo) DownloadManager.activeTasks.get(start[0].getLongExtra("intent_dl_id", -1));
    }

    @Test
    public void saveDialogShowsNameUrlSizeAndFolderAndOkStartsTheDownload() throws Exception {
        AlertDialog dialog = saveDialog(browser, video("Sunset", server.url("/clip_720.mp4"), "Sunset 720p.mp4"), 0);
        View root = dialog.getWindow().getDecorView();
        Looping.waitFor(() -> server.requests.contains("HEAD /clip_720.mp4"), 5000);
        idle(0);

        assertEquals("Sunset 720p.mp4", text(root, R.id.dm_filename_input));
        assertEquals(server.url("/clip_720.mp4"), text(root, R.id.dm_filename_url_input));
        assertEquals("File Size: " + Formatter.formatFileSize(browser, 12000), text(root, R.id.dm_filesize_backup_group_label));
        String folder = MainActivity.getSaveLocation(browser);
        assertEquals("Save to: " + folder, text(root, R.id.dm_filename_warning_message));
        ok(dialog);
        DownloadInfo download = started();
        assertEquals("Sunset 720p.mp4", download.fileName);
        assertEquals(server.url("/clip_720.mp4"), download.url);
        assertEquals(folder, download.saveFolder);
        assertTrue("the save dialog closed the panel", browser.getSupportFragmentManager().findFragmentById(R.id.header_area6) == null);
    }

    /** Types a name in the save dialog of a found video, taps OK and returns the name saved under. */
    private String saveAs(String name) throws Exception {
        int before = DownloadManager.activeTasks == null ? 0 : DownloadManager.activeTasks.size();
        AlertDialog dialog = saveDialog(browser, video("Sunset", server.url("/clip_720.mp4"), "Sunset.mp4"), 0);
        ((TextView) dialog.findViewById(R.id.dm_filename_input)).setText(name);
        ok(dialog);
        Looping.waitFor(() -> DownloadManager.activeTasks.size() > before, 2000);
        return DownloadManager.activeTasks.size() == before ? null : ((DownloadInfo) DownloadManager.activeTasks.get(
                java.util.Collections.max(DownloadManager.activeTasks.keySet()))).fileName;
    }

    @Test
    public void theFileNameIsCleanedAndCutAndAnEmptyOneRefused() throws Exception {
        assertEquals("my_clip x_y.mp4", saveAs(" my/clip__  x\\y.MP4 "));
        assertEquals("clip.webm.mp4", saveAs("clip.webm"));
        assertEquals("a".repeat(250) + ".mp4", saveAs("a".repeat(300) + ".mp4"));

        assertEquals(null, saveAs("   "));
        assertEquals("Invalid file name or url detected.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
    }
}

package brivelin.app.media;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.listeners.FolderPickerDialog;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.dlqwert.ActionClickListener;
import brivelin.app.lee.dlqwert.DlqwertServiceQw;
import testing.Looping;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user finding a video in a page and saving it. The page's script part is played here through
 * the MYFBJS bridge (WebView runs no script under Robolectric); the rest is the app's own code.
 */
public final class FoundVideos {
    public static ServiceController<DlqwertServiceQw> service;

    private FoundVideos() {}

    /** Starts the app, types the address on the main screen and opens the browser it starts. */
    public static WvqwertActivityQw openBrowser(String url) throws Exception {
        MainActivity.saveDirectory = null;
        service = null;
        MainActivity main = AppStartTest.startApp().get();
        ((EditText) main.findViewById(R.id.inputField)).setText(url);
        main.browse_sites(main.findViewById(R.id.goButton));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the main screen opens the browser", next);
        WvqwertActivityQw browser = Robolectric.buildActivity(WvqwertActivityQw.class, next).setup().get();
        idle(0);
        return browser;
    }

    /** A video as the page's finder reports it: its title and pairs of quality URL and name. */
    public static JSONObject video(String title, String... urlsAndNames) throws Exception {
        JSONArray qualities = new JSONArray();
        for (int i = 0; i < urlsAndNames.length; i += 2) {
            qualities.put(new JSONObject().put("url", urlsAndNames[i]).put("name", urlsAndNames[i + 1]));
        }
        return new JSONObject().put("title", title).put("duration", "0:03").put("other_qualities", qualities);
    }

    /**
     * The user taps the download button; the page's script opens the panel, which runs the page's
     * finder, and the finder reports what it found.
     */
    public static void find(WvqwertActivityQw browser, JSONObject... videos) throws Exception {
        browser.fab_btn(browser.addButton);
        browser.jsBridge.download_options_fragment("window.find_videos()", null, "10");
        idle(20);
        JSONArray found = new JSONArray();
        for (JSONObject v : videos) found.put(v);
        browser.jsBridge.interface_callback(new JSONObject().put("interface_id", "interface_fab").put("data_arr", found).toString());
        idle(0);
    }

    /** Picks the quality on a row of the list and returns its row view. */
    public static void pick(RecyclerView list, int row) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).findViewById(R.id.quality_row_radio).performClick();
    }

    /** Finds one video, picks a quality of it in the details panel and taps Download: the save dialog. */
    public static AlertDialog saveDialog(WvqwertActivityQw browser, JSONObject video, int row) throws Exception {
        find(browser, video);
        PlayerFragment panel = (PlayerFragment) browser.getSupportFragmentManager().findFragmentById(R.id.header_area6);
        pick(panel.getView().findViewById(R.id.player_quality_list), row);
        panel.rightButton.performClick();
        idle(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps OK once the dialog's setup (the downloads read in the background) is done. */
    public static void ok(AlertDialog dialog) throws Exception {
        View ok = dialog.findViewById(R.id.ok);
        FolderPickerDialog picker = (FolderPickerDialog) ((ActionClickListener) shadowOf(ok).getOnClickListener()).state;
        Looping.waitFor(() -> picker.restricted, 10000);
        ok.performClick();
        idle(0);
    }

    /** Delivers the service starts the app asked for (the system's part) until done or millis pass. */
    public static boolean runService(BooleanSupplier done, long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return Looping.waitFor(() -> {
            Intent start;
            while ((start = shadowOf(app).getNextStartedService()) != null) {
                if (start.getComponent() == null || !start.getComponent().getClassName().equals(DlqwertServiceQw.class.getName())) continue;
                if (service == null) service = Robolectric.buildService(DlqwertServiceQw.class, start).create();
                service.get().onStartCommand(start, 0, 1);
            }
            return done.getAsBoolean();
        }, millis);
    }

    /** Runs the main looper's due work, then millis of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

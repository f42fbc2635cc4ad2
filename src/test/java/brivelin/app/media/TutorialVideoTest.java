package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import configserver.InitConfigServer;
import testing.Looping;
import testing.Media;
import testing.TestServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tutorial video screen, opened from the main screen's desktop guide, on a URL served locally. */
@RunWith(RobolectricTestRunner.class)
public class TutorialVideoTest {
    private final AppStartTest app = new AppStartTest();
    private TestServer server;
    private InitConfigServer config;

    @Before
    public void setUp() throws Exception {
        app.setUp();
        server = new TestServer();
        File video = Media.video(new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide.mp4"), 160, 120, 3);
        server.put("/guide.mp4", Files.readAllBytes(video.toPath()), "video/mp4");
    }

    @After
    public void tearDown() {
        server.close();
        if (config != null) config.stop();
        app.tearDown();
    }

    private static TutorialVideo ready(Intent intent) throws InterruptedException {
        TutorialVideo tutorial = Robolectric.buildActivity(TutorialVideo.class, intent).setup().get();
        Looping.waitFor(() -> tutorial.player.getPlaybackState() == Player.STATE_READY, 10000);
        return tutorial;
    }

    @Test
    public void theDesktopGuidePlaysTheTutorialUrlWithItsButtons() throws Exception {
        String guide = "{\"video\":\"" + server.url("/guide.mp4") + "\",\"title\":\"Desktop guide\",\"orient\":\"landscape\"}";
        String json = InitConfigServer.readDefault();
        config = InitConfigServer.start("{\"tutorial_desktop\": " + JSONObject.quote(guide) + "," + json.substring(json.indexOf('{') + 1));
        MainActivity.initUrl = config.url();
        MainActivity main = AppStartTest.startApp().get();
        main.findViewById(R.id.fab_desktop).performClick();
        TutorialVideo tutorial = ready(shadowOf(main).getNextStartedActivity());

        assertTrue(server.requests.get(0).startsWith("GET /guide.mp4"));
        assertEquals(3000, tutorial.player.getDuration());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, tutorial.getRequestedOrientation());
        assertEquals("Desktop guide", ((TextView) tutorial.findViewById(R.id.header_text1)).getText().toString());
        assertEquals(View.GONE, tutorial.findViewById(R.id.progress_middle).getVisibility());
        assertEquals("the settings button is the permission guide's", View.GONE, tutorial.controlsView.getVisibility());
        tutorial.findViewById(R.id.header_area3).performClick();
        assertTrue("skip closes the tutorial", tutorial.isFinishing());
    }

    @Test
    public void thePermissionGuideOpensTheAppSettingsAndARecreatedTutorialCloses() throws Exception {
        Tutorial$DATA data = new Tutorial$DATA();
        data.video = server.url("/guide.mp4");
        data.title = "Permissions Required";
        FileqwertFolderActivityQw.searchResultMap.put(0.5, data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialVideo.class)
                .putExtra("intent_perm", true).putExtra("array_token", 0.5);
        TutorialVideo tutorial = ready(intent);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, tutorial.getRequestedOrientation());
        tutorial.controlsView.performClick();
        Intent settings = shadowOf(tutorial).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:brivelin.app.lee"), settings.getData());
        assertTrue(tutorial.isFinishing());

        TutorialVideo again = Robolectric.buildActivity(TutorialVideo.class, intent).setup().get();
        assertTrue("the data was taken once", again.isFinishing());
    }
}

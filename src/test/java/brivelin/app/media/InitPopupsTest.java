package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import configserver.InitConfigServer;
import testing.Activities;
import testing.Looping;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The pop-ups the init config drives: each shows when the config asks for it, and not otherwise. */
@RunWith(RobolectricTestRunner.class)
public class InitPopupsTest {
    private InitConfigServer server;
    private JSONObject config;

    @Before
    public void setUp() throws Exception {
        Activities.track();
        server = InitConfigServer.start();
        config = new JSONObject(InitConfigServer.readDefault());
        MainActivity.initUrl = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
    }

    @After
    public void tearDown() {
        Activities.end();
        server.stop();
    }

    /** The texts of the dialog on top ("" when none shows). */
    static String shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Serves the shipped init JSON with the given top-level keys added. */
    private void serve(String key, Object value) throws Exception {
        server.setJson(config.put(key, value).toString());
    }

    private static ActivityController<MainActivity> restart(ActivityController<MainActivity> old) throws Exception {
        old.pause().stop().destroy();
        return AppStartTest.startApp();
    }

    @Test
    public void theGreetingShowsUntilTheUserTicksItOff() throws Exception {
        serve("greetings", new JSONObject().put("id", 7).put("title", "Hello there").put("text", "New in this version"));
        ActivityController<MainActivity> first = AppStartTest.startApp();
        assertTrue(shown().contains("Hello there\nNew in this version"));

        Dialog greeting = ShadowDialog.getLatestDialog();
        ((CheckBox) greeting.findViewById(R.id.greetings_check)).setChecked(true);
        ((androidx.appcompat.app.AlertDialog) greeting).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Looping.waitFor(() -> AppHelper.prefInt(first.get(), "sp_greetings_id", -1) == 7, 5000);
        assertEquals(7, AppHelper.prefInt(first.get(), "sp_greetings_id", -1));

        restart(first);
        assertFalse("the same greeting is not shown again", shown().contains("Hello there"));
    }

    @Test
    public void thePromoBannerShowsFromTheConfigAndOpensTheStorePage() throws Exception {
        MainActivity plain = AppStartTest.startApp().get();
        assertEquals(View.GONE, plain.findViewById(R.id.app_promotion_layout).getVisibility());

        serve("app_promotion", new JSONObject().put("id", 3).put("app_title", "Other app")
                .put("app_desc", "Try it").put("app_url", "com.example.other").put("app_icon", ""));
        MainActivity main = AppStartTest.startApp().get();
        View banner = main.findViewById(R.id.app_promotion_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Other app", ((TextView) banner.findViewById(R.id.app_text)).getText().toString());

        banner.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", store.getDataString());
        assertEquals(3, AppHelper.prefInt(main, "promotion_sid", -1));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backAsksForARatingWhenTheConfigSaysSoAndOtherwiseCloses() throws Exception {
        MainActivity plain = AppStartTest.startApp().get();
        plain.onBackPressed();
        assertTrue(plain.isFinishing());

        serve("rate_exit", new JSONObject().put("id", 2).put("title", "Enjoying the app?")
                .put("text", "Rate us").put("url", "market://details?id=brivelin.app.lee"));
        MainActivity main = AppStartTest.startApp().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue(shown().contains("Enjoying the app?\nRate us"));

        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Looping.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        assertEquals("market://details?id=brivelin.app.lee", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theInAppReviewIsAskedForOnlyOnceItsIntervalHasPassed() throws Exception {
        serve("inapp_review", "60000");
        ActivityController<MainActivity> first = AppStartTest.startApp();
        assertNotNull("the first start only stores the time", AppHelper.prefString(first.get(), "sp_last_shown", null));
        ActivityController<MainActivity> second = restart(first);
        Looping.waitFor(() -> false, 300);
        assertTrue("within the interval nothing is asked", ShadowLog.getLogsForTag("InAppReview").isEmpty());

        AppHelper.prefString(second.get(), "sp_last_shown", String.valueOf(System.currentTimeMillis() - 120000));
        restart(second);
        Looping.waitFor(() -> !ShadowLog.getLogsForTag("InAppReview").isEmpty(), 3000);
        // No Play Store here: the review request is made and fails the way the library's does.
        assertTrue(ShadowLog.getLogsForTag("InAppReview").get(0).msg.contains("Play Store"));
    }

    @Test
    public void theTutorialsOpenOnlyWhenTheConfigGivesThem() throws Exception {
        MainActivity plain = AppStartTest.startApp().get();
        plain.findViewById(R.id.fab_download).performClick();
        plain.findViewById(R.id.fab_desktop).performClick();
        assertEquals("", shown().replace("Please wait...\n", ""));
        assertNull(shadowOf(plain).getNextStartedActivity());

        serve("tutorial_download", new JSONObject().put("title", "How to download").put("msg", "Tap the video, then Download")
                .put("url", "http://127.0.0.1:9/howto.png"));
        serve("tutorial_desktop", new JSONObject().put("title", "Desktop guide").put("video", "http://127.0.0.1:9/guide.mp4").toString());
        MainActivity main = AppStartTest.startApp().get();
        main.findViewById(R.id.fab_download).performClick();
        assertTrue(shown().contains("How to download\nTap the video, then Download"));
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.fab_desktop).performClick();
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialVideo.class.getName(), tutorial.getComponent().getClassName());
        TutorialVideo video = org.robolectric.Robolectric.buildActivity(TutorialVideo.class, tutorial).setup().get();
        assertEquals("Desktop guide", ((TextView) video.findViewById(R.id.header_text1)).getText().toString());
    }
}

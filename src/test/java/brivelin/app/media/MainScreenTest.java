package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import configserver.InitConfigServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Main screen actions once the init config is applied (issue 11, job 1). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AppStartTest start = new AppStartTest();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        start.setUp();
    }

    @After
    public void tearDown() {
        start.tearDown();
    }

    /** All the texts of the dialog shown last ("" if none is showing). */
    static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The view showing exactly this text under root (a button the user taps), else null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Intent go(String typed) {
        ((EditText) main.findViewById(R.id.inputField)).setText(typed);
        main.findViewById(R.id.goButton).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as the system would, and checks that it stays open. */
    private static void opens(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
    }

    @Test
    public void goOpensTheBrowserOnTheUrlOrTheSearch() throws Exception {
        main = AppStartTest.startApp().get();
        Intent url = go("example.com/video");
        assertEquals(WvqwertActivityQw.class.getName(), url.getComponent().getClassName());
        assertEquals("https://example.com/video", url.getStringExtra("intent_uri_str"));
        assertEquals("the field is cleared", "", ((EditText) main.findViewById(R.id.inputField)).getText().toString());
        opens(url);

        assertEquals("https://www.google.com/search?q=funny%20cats", go("funny cats").getStringExtra("intent_uri_str"));
        // Go with nothing typed: the code sends the empty search on
        assertEquals("https://www.google.com/search?q=", go("").getStringExtra("intent_uri_str"));
    }

    @Test
    public void themePickerSwitchesAndIsRemembered() throws Exception {
        main = AppStartTest.startApp().get();
        UiModeManager ui = (UiModeManager) main.getSystemService(Context.UI_MODE_SERVICE);
        View dark = main.findViewById(R.id.tab_browse_site);

        dark.performClick();
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(ui).getApplicationNightMode());
        main.findViewById(R.id.tab_download).performClick();
        assertEquals(UiModeManager.MODE_NIGHT_NO, shadowOf(ui).getApplicationNightMode());
        dark.performClick();

        // the next start reads the choice back and marks the dark option
        MainActivity again = AppStartTest.startApp().get();
        assertEquals(2, AppHelper.prefInt(again, "sp_mode", -1));
        assertEquals(again.getDrawable(R.drawable.theme_option_selected_bg).getConstantState(),
                again.findViewById(R.id.tab_browse_site).getBackground().getConstantState());

        again.findViewById(R.id.tab_view_files).performClick();
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, shadowOf(ui).getApplicationNightMode());
        assertEquals("system is the default again", -1, AppHelper.prefInt(again, "sp_mode", -1));
    }

    @Test
    public void menuSharesTheAppAndOpensFilesDownloadsAndSettings() throws Exception {
        main = AppStartTest.startApp().get();
        shadowOf(main).clickMenuItem(R.id.action_share_app);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=brivelin.app.lee"));

        shadowOf(main).clickMenuItem(R.id.action_all_files);
        Intent files = started();
        assertEquals(FileqwertFolderActivityQw.class.getName(), files.getComponent().getClassName());
        assertEquals(MainActivity.getSaveLocation(main), files.getStringExtra("dir_path"));
        assertTrue(new File(files.getStringExtra("dir_path")).isDirectory());
        assertFalse(files.hasExtra("intent_edit"));
        opens(files);

        shadowOf(main).clickMenuItem(R.id.action_download);
        Intent downloads = started();
        assertEquals(DlqwertActivityQw.class.getName(), downloads.getComponent().getClassName());
        opens(downloads);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent settings = started();
        assertEquals(InstafbAppSettingsActivityQw.class.getName(), settings.getComponent().getClassName());
        opens(settings);
    }

    @Test
    public void whatsAppAndEditorEntriesOpenTheFileBrowser() throws Exception {
        // the config's WhatsApp shortcut, as the init JSON sets it up
        InitConfigServer config = InitConfigServer.start(InitConfigServer.readDefault().replaceFirst("\\{",
                "{\"extra_icons\":[],\"extra_whatsapp\":{\"id\":4711,\"url\":\"whatsapp\",\"title\":\"WhatsApp\",\"icon\":\"\"},"));
        MainActivity.initUrl = config.url();
        main = AppStartTest.startApp().get();
        config.stop();

        View shortcut = main.containerLayout.findViewById(4711);
        shortcut.performClick();
        assertTrue(shownText().contains("Whatsapp is not installed!"));
        assertNull(started());

        File statuses = new File(Environment.getExternalStorageDirectory(), "/android/media/com.whatsapp/whatsapp/media/.statuses");
        assertTrue(statuses.mkdirs());
        shortcut.performClick();
        Intent whatsapp = started();
        assertEquals(FileqwertFolderActivityQw.class.getName(), whatsapp.getComponent().getClassName());
        assertEquals(statuses.getAbsolutePath(), whatsapp.getStringExtra("dir_path"));
        assertTrue(whatsapp.getBooleanExtra("intent_whatsapp", false));
        main.findViewById(R.id.whatsapp_statuses).performClick();
        assertEquals(statuses.getAbsolutePath(), started().getStringExtra("dir_path"));

        main.findViewById(R.id.download_from_fb).performClick();
        Intent editor = started();
        assertEquals(MainActivity.getSaveLocation(main), editor.getStringExtra("dir_path"));
        assertTrue(editor.getBooleanExtra("intent_edit", false));
        opens(editor);
    }

    @Test
    public void remoteTransferOpensRemoteDia() throws Exception {
        main = AppStartTest.startApp().get();
        main.findViewById(R.id.download_desktop).performClick();
        Intent remote = started();
        assertEquals(RemoteDia.class.getName(), remote.getComponent().getClassName());
        assertEquals("remote_transfer", remote.getStringExtra("intent_which"));
        opens(remote);
    }

    @Test
    public void launchFbSaysNotInstalledOrOpensTheApp() throws Exception {
        main = AppStartTest.startApp().get();
        main.findViewById(R.id.launch_fb).performClick();
        assertTrue(shownText().contains("Facebook is not installed!"));
        assertNull(started());

        // with only the lite app installed, the fallback opens it
        ComponentName lite = new ComponentName("com.facebook.lite", "com.facebook.lite.MainActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(lite);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(lite, launcher);
        main.findViewById(R.id.launch_fb).performClick();
        Intent fb = started();
        assertEquals(lite, fb.getComponent());
        assertTrue((fb.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The gate every action rests on: nothing opens until the init config is applied. */
    @Test
    public void actionsWaitForTheInitConfigAndAnEmptyEnterIsRefused() throws Exception {
        String reachable = MainActivity.initUrl;
        MainActivity.initUrl = "http://127.0.0.1:9/none.json";
        main = AppStartTest.startApp().get();
        assertFalse(MainActivity.initialized);

        MainActivity.initUrl = reachable;
        assertNull("Go is held back", go("example.com"));
        testing.Looping.waitFor(() -> MainActivity.initialized, 10000);
        assertTrue(shownText().contains("Please click the BUTTON again."));
        assertEquals("https://example.com", go("example.com").getStringExtra("intent_uri_str"));

        EditText field = main.findViewById(R.id.inputField);
        field.setText("  ");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(shownText().contains("Enter a valid text to proceed."));
        field.setText("example.org");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://example.org", started().getStringExtra("intent_uri_str"));
    }
}

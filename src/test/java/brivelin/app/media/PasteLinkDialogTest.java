package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import brivelin.app.lee.browser.WvqwertActivityQw;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The paste-link dialog InstafbFbDlDia (issue 11, job 3). */
@RunWith(RobolectricTestRunner.class)
public class PasteLinkDialogTest {
    private final AppStartTest start = new AppStartTest();

    @Before
    public void setUp() throws Exception {
        start.setUp();
    }

    @After
    public void tearDown() {
        start.tearDown();
    }

    /** Opens the dialog the way the main screen's paste button does. */
    private static InstafbFbDlDia openFromMainScreen() throws Exception {
        MainActivity main = AppStartTest.startApp().get();
        main.findViewById(R.id.browse_whatsapp_video).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InstafbFbDlDia.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InstafbFbDlDia.class, intent).setup().get();
    }

    private static void tap(Activity activity, String button) {
        MainScreenTest.withText(activity.getWindow().getDecorView(), button).performClick();
    }

    private static void copy(ClipData clip) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
    }

    @Test
    public void tapPastesTheCopiedLinkAndGoOpensTheBrowser() throws Exception {
        copy(ClipData.newPlainText("link", "https://example.com/watch?v=1"));
        InstafbFbDlDia dialog = openFromMainScreen();
        EditText field = dialog.findViewById(R.id.EditText01);

        field.performClick();
        assertEquals("https://example.com/watch?v=1", field.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ImageView01).getVisibility());

        tap(dialog, "Go");
        Intent browser = shadowOf(dialog).getNextStartedActivity();
        assertEquals(WvqwertActivityQw.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://example.com/watch?v=1", browser.getStringExtra("intent_uri_str"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedAndTapKeepsTypedTextOrPastesAUri() throws Exception {
        InstafbFbDlDia dialog = openFromMainScreen();
        EditText field = dialog.findViewById(R.id.EditText01);

        field.performClick();
        assertEquals("nothing copied: nothing pasted", "", field.getText().toString());
        tap(dialog, "Go");
        assertTrue(MainScreenTest.shownText().contains("No video URL given to download"));
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertFalse(dialog.isFinishing());

        // a copied URI (no text) is pasted as its string; a filled field is left as it is
        copy(ClipData.newRawUri("link", Uri.parse("https://example.com/a.mp4")));
        field.performClick();
        assertEquals("https://example.com/a.mp4", field.getText().toString());
        copy(ClipData.newPlainText("link", "https://other.example/"));
        field.performClick();
        assertEquals("https://example.com/a.mp4", field.getText().toString());

        dialog.findViewById(R.id.ImageView01).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ImageView01).getVisibility());
    }

    @Test
    public void confirmStopsTheClipboardServiceAndCancelCloses() throws Exception {
        InstafbFbDlDia dialog = openFromMainScreen();
        tap(dialog, "Stop paste service");
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(InstafbClipboardServiceQw.class.getName(), stopped.getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        InstafbFbDlDia other = openFromMainScreen();
        tap(other, "Cancel");
        assertTrue(other.isFinishing());
    }

    /** The low-storage alert, started with the extras a failed download's storage check sends. */
    @Test
    public void memoryAlertShowsTheStorageAndAsksForItsFolder() throws Exception {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstafbFbDlDia.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_memory_root", root);
        intent.putExtra("intent_memory_stat", "1000|5000");
        intent.putExtra("intent_memory_alert", "Storage Available: <font color='#00ff00'>1 kB</font><br/>Storage Required: 6 kB");
        intent.putExtra("intent_memory_label", "Phone Storage Full.\n\nPlease delete some files to free up more space.");
        InstafbFbDlDia alert = Robolectric.buildActivity(InstafbFbDlDia.class, intent).setup().get();

        assertEquals(5000, alert.memorySize);
        assertTrue(((TextView) alert.findViewById(R.id.TextView03)).getText().toString().startsWith("Phone Storage Full."));
        assertEquals("Storage Available: 1 kB\nStorage Required: 6 kB", ((TextView) alert.findViewById(R.id.FFFFFFF7)).getText().toString());

        alert.findViewById(R.id.FFFFFFF6).performClick();
        Intent picker = shadowOf(alert).getNextStartedActivityForResult().intent;
        assertTrue(picker.getAction(), picker.getAction().contains("OPEN_DOCUMENT_TREE"));
        shadowOf(alert).receiveResult(picker, Activity.RESULT_OK, null);
        assertTrue(alert.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Storage available "));

        // without a root there is no folder to ask for
        intent.removeExtra("intent_memory_root");
        InstafbFbDlDia noRoot = Robolectric.buildActivity(InstafbFbDlDia.class, intent).setup().get();
        assertEquals(View.GONE, noRoot.findViewById(R.id.FFFFFFF6).getVisibility());
    }
}

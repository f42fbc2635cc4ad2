package brivelin.app.lee.browser;

import static brivelin.app.lee.browser.BrowserTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import brivelin.app.media.AppStartTest;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;
import testing.Looping;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the browser's jobs rest on (same start and config as BrowserTest). */
@RunWith(RobolectricTestRunner.class)
public class BrowserRulesTest {
    final BrowserTest env = new BrowserTest();

    @Before
    public void setUp() throws Exception {
        env.setUp();
    }

    @After
    public void tearDown() {
        env.tearDown();
    }

    static String dialogText(int id) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? ((TextView) d.findViewById(id)).getText().toString() : null;
    }

    @Test
    public void addressRulesEmptyEnterBarButtonsAndASecondGo() throws Exception {
        WvqwertActivityQw b = openBrowser("a.io/path?x=1");
        assertEquals("https://a.io/path?x=1", loaded(b));
        type(b, "localhost:8080", true);
        assertEquals("no dot: a search", "https://search.example/?q=localhost%3A8080", loaded(b));
        type(b, "10.0.0.1", true);
        assertEquals("digits are no top-level domain", "https://search.example/?q=10.0.0.1", loaded(b));

        type(b, "   ", true);
        assertEquals("Enter a valid URL to proceed.", dialogText(R.id.msg_dialog_message));
        assertEquals("https://search.example/?q=10.0.0.1", loaded(b));
        ShadowDialog.getLatestDialog().dismiss();

        b.findViewById(R.id.wbv_close).performClick();
        assertEquals("the clear button empties the field", "", b.editText.getText().toString());
        b.findViewById(R.id.wbv_search_close).performClick();
        assertEquals("the left button closes the editor", View.GONE, b.editText.getVisibility());
        assertFalse(b.isFinishing());

        menu(b, R.id.menu_bookmark);
        MainActivity main = AppStartTest.startApp().get();
        ((EditText) main.findViewById(R.id.inputField)).setText("example.net");
        main.browse_sites(main.findViewById(R.id.goButton));
        Intent again = shadowOf(main).getNextStartedActivity();
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        WebView tab = b.browserView;
        browser.newIntent(again);
        idle(0);
        assertEquals("the open browser loads it in its tab", "https://example.net", loaded(b));
        assertSame(tab, b.browserView);
        assertEquals("the bookmarks screen was closed", 0, b.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** The page's MYFBJS.http call: the body, or the error status, is left in the bridge's data under the key. */
    @Test
    public void thePagesHttpCallGetsTheBodyOrTheErrorStatus() throws Exception {
        WvqwertActivityQw b = openBrowser("a.io");
        env.sug.put("/data.json", "{\"ok\":1}", "application/json");
        b.jsBridge.http("k1", env.sug.url("/data.json"), null, "GET", null);
        b.jsBridge.http("k2", env.sug.url("/missing.json"), null, "GET", null);
        assertTrue(Looping.waitFor(() -> brivelin.app.media.JsBridge.DATA_HOLDER.containsKey("k2"), 5000));
        assertEquals("{\"ok\":1}\n", b.jsBridge.getData("k1", true));
        assertEquals("Error: HTTP response code - 404", b.jsBridge.getData("k2", true));
    }

    /** The page's MYFBJS.show_ads_fullscreen: its message over the page, a banner in the message's slot. */
    @Test
    public void thePagesFullscreenMessageShowsWithABanner() throws Exception {
        env.json.getJSONObject("ads").put("init_timer", "100");
        env.config.setJson(env.json.toString());
        WvqwertActivityQw b = openBrowser("a.io");
        assertTrue(Looping.waitFor(() -> brivelin.app.media.AdHolder.instance != null, 5000));
        b.jsBridge.show_ads_fullscreen("https://a.io/next", "Please wait", null);
        idle(0);
        View message = b.findViewById(R.id.header_area6);
        assertEquals("Please wait", ((TextView) message.findViewById(R.id.load_url_message)).getText().toString());
        android.view.ViewGroup banner = message.findViewById(R.id.bannerContent);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void backClosesFragmentThenEditorThenGoesBackThenToTheNeighbourTabThenAsks() throws Exception {
        WvqwertActivityQw b = openBrowser("example.com");
        shadowOf(b.browserView).pushEntryToHistory("https://example.com");
        shadowOf(b.browserView).pushEntryToHistory("https://example.com/next"); // the user followed a link
        b.tabCountText.performClick();
        idle(0);
        WebView second = b.browserView;
        b.tabCountText.performClick();
        idle(0);

        b.onBackPressed();
        idle(0);
        assertEquals(0, b.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("the new tab's editor is still open", View.VISIBLE, b.editText.getVisibility());
        b.onBackPressed();
        assertEquals(View.GONE, b.editText.getVisibility());
        assertEquals(2, b.openTabs.size());
        b.onBackPressed();
        assertEquals("no history: the tab closes, the neighbour shows", 1, b.openTabs.size());
        assertNotSame(second, b.browserView);
        b.onBackPressed();
        assertEquals("page history first", 1, shadowOf(b.browserView).getGoBackInvocations());
        assertNull(dialogText(R.id.dlg_msg_message));
        b.onBackPressed();
        assertEquals("Are you sure you want to close the browser window?", dialogText(R.id.dlg_msg_message));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(b.isFinishing());
    }

    @Test
    public void windowsThePageOpensStopAtTheConfiguredLimit() throws Exception {
        WvqwertActivityQw b = openBrowser("example.com");
        assertEquals(2, WvqwertActivityQw.maxTabs);
        android.webkit.WebChromeClient chrome = shadowOf(b.browserView).getWebChromeClient();
        boolean[] opened = new boolean[3];
        for (int i = 0; i < 3; i++) {
            WebView.WebViewTransport transport = b.browserView.new WebViewTransport();
            opened[i] = chrome.onCreateWindow(b.browserView, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
            idle(0);
            if (opened[i]) assertNotNull(transport.getWebView());
        }
        assertTrue(opened[0] && opened[1]);
        assertFalse("a tab may open while the count equals the limit, not past it", opened[2]);
        assertEquals(3, b.openTabs.size());
        assertEquals("3", b.tabCountText.getText().toString());
    }

    @Test
    public void suggestionsKeepTheirLimitsAndFullAddressesAskNoServer() throws Exception {
        StringBuilder terms = new StringBuilder();
        for (int i = 0; i < 12; i++) terms.append(i > 0 ? "," : "").append("\"go term ").append(i).append('"');
        env.sug.put("/s", "[\"go\",[" + terms + "]]", "application/json");
        JSONArray sites = new JSONArray();
        for (int i = 0; i < 4; i++) sites.put(new org.json.JSONObject().put("title", "Go site " + i).put("url", "https://site" + i + ".example"));
        env.json.put("extra_icons", sites);
        env.config.setJson(env.json.toString());
        WvqwertActivityQw b = openBrowser("example.com");
        for (int i = 0; i < 4; i++) {
            BookmarkFragment.saveBookmark(b, "", "Go mark " + i, "https://mark" + i + ".example");
        }

        type(b, "go", false);
        idle(SuggestionManager.debounceMillis);
        assertTrue(Looping.waitFor(() -> env.sug.requests.size() == 1 && b.suggestionList.getAdapter().getItemCount() > 6, 5000));
        List<View> rows = rows(b.suggestionList);
        assertEquals("3 bookmarks + 3 sites + remote terms up to 9 rows", 9, rows.size());
        assertTrue(text(rows.get(2), R.id._0014_title).startsWith("Go mark"));
        assertTrue(text(rows.get(5), R.id._0014_title).startsWith("Go site"));
        assertEquals("go term 2", text(rows.get(8), R.id._0014_title));

        b.editText.setText("https://site1.example");
        idle(SuggestionManager.debounceMillis);
        Looping.waitFor(() -> env.sug.requests.size() > 1, 300);
        assertEquals("a full address is matched locally only", 1, env.sug.requests.size());
        assertEquals("Go site 1", text(rows(b.suggestionList).get(0), R.id._0014_title));
    }

    @Test
    public void aBookmarkedPageIsRemovedByTheIconAndTheScreenPointsToIt() throws Exception {
        WvqwertActivityQw b = openBrowser("example.com");
        BookmarkFragment.saveBookmark(b, "", "Example Domain", "https://example.com");

        menu(b, R.id.menu_bookmark);
        BookmarkFragment f = (BookmarkFragment) b.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Looping.waitFor(() -> f.recyclerView.getAdapter() != null, 5000);
        idle(0);
        page(b).save_bookmark("{\"icon\":\"\",\"title\":\"Example Domain\",\"site\":\" https://EXAMPLE.com \"}");
        idle(0);
        assertEquals(View.VISIBLE, f.hintView.getVisibility());
        assertTrue(f.hintView.getText().toString().startsWith("Bookmark Already Exist."));
        b.onBackPressed();
        idle(0);

        String before = shadowOf(b.browserView).getLastEvaluatedJavascript();
        b.findViewById(R.id.wbv_open).performClick();
        assertEquals("Removed from Bookmarks \u2718", ShadowToast.getTextOfLatestToast());
        assertTrue(SuggestionManager.bookmarks.isEmpty());
        assertSame(b.toolbarViews.bookmarkIcon, b.toolbarViews.openButton.getDrawable());
        assertEquals("the page is not asked", before, shadowOf(b.browserView).getLastEvaluatedJavascript());
    }

    @Test
    public void theRatingDialogWaitsForTheCoolingPeriodAndALowRatingOffersMail() throws Exception {
        env.json.put("inapp_review_new", new org.json.JSONObject("{\"show_at\":\"start\",\"cooling_period\":\"3600000\"}"));
        env.config.setJson(env.json.toString());
        AppStartTest.startApp();
        AppStartTest.startApp();
        assertNull("cooling period not over", ratingDialog());

        env.json.getJSONObject("inapp_review_new").put("cooling_period", "0");
        env.config.setJson(env.json.toString());
        MainActivity main = AppStartTest.startApp().get();
        android.app.Dialog dialog = ratingDialog();
        android.widget.LinearLayout stars = dialog.findViewById(R.id.rating_container);
        stars.getChildAt(2).performClick();
        dialog.findViewById(R.id.low_reviews).performClick();
        assertFalse(dialog.isShowing());
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
    }
}

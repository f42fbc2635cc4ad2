package brivelin.app.lee.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.media.AppStartTest;
import brivelin.app.media.JsBridge;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;
import configserver.InitConfigServer;
import testing.Looping;
import testing.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The browser's jobs, each started from the main screen's Go (the intent the app sends). WebView
 * renders nothing here: a page's part (load callbacks, history, its MYFBJS calls) is played by the
 * test. The init config (served on 127.0.0.1) names a suggestion server on 127.0.0.1 and one
 * recommended site.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    final AppStartTest app = new AppStartTest();
    InitConfigServer config;
    TestServer sug;
    JSONObject json;

    @Before
    public void setUp() throws Exception {
        app.setUp();
        sug = new TestServer();
        sug.put("/s", "[\"cat\",[\"cat videos\",\"cats\"]]", "application/json");
        json = new JSONObject(InitConfigServer.readDefault());
        json.put("sug_uri", sug.url("/s?q=")).put("search_engine", "https://search.example/?q=")
                .put("desktop_ua", "DesktopUA/1.0").put("max_window", 2)
                .put("extra_icons", new JSONArray("[{\"id\":7,\"title\":\"Catalog\",\"url\":\"https://catalog.example\"}]"));
        config = InitConfigServer.start(json.toString());
        MainActivity.initUrl = config.url();
        SuggestionManager.bookmarks.clear();
        SuggestionManager.suggestionsByKey.clear();
    }

    @After
    public void tearDown() {
        config.stop();
        sug.close();
        app.tearDown();
    }

    static org.robolectric.android.controller.ActivityController<WvqwertActivityQw> browser;

    /** Types into the main screen's field and taps Go; the browser starts on the intent it sends. */
    static WvqwertActivityQw openBrowser(String typed) throws Exception {
        MainActivity main = AppStartTest.startApp().get();
        ((EditText) main.findViewById(R.id.inputField)).setText(typed);
        main.browse_sites(main.findViewById(R.id.goButton));
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(WvqwertActivityQw.class.getName(), sent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<WvqwertActivityQw> c = browser =
                Robolectric.buildActivity(WvqwertActivityQw.class, sent).create();
        pageLoads(c.get().browserView);
        c.start().postCreate(null).resume().visible();
        idle(0);
        return c.get();
    }

    /** The page's part: loads of this WebView report started, progress, title and finished. */
    static void pageLoads(android.webkit.WebView view) {
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String loaded(WvqwertActivityQw b) {
        return shadowOf(b.browserView).getLastLoadedUrl();
    }

    /** Opens the address editor, types the text and, if asked, presses Enter. */
    static void type(WvqwertActivityQw b, String text, boolean enter) {
        if (!b.isSearchBarVisible()) b.txtView.performClick();
        b.editText.setText(text);
        if (enter) b.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(0);
    }

    /** Lays the list out and returns its rows. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the browser's menu (the bar's menu button) and taps the item with that id. */
    static MenuItem menu(WvqwertActivityQw b, int id) {
        b.findViewById(R.id.wbv_menu).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) list.getAdapter().getItem(i);
            if (item.getItemId() == id) {
                list.performItemClick(null, i, id);
                idle(0);
                return item;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    static JsBridge page(WvqwertActivityQw b) {
        return (JsBridge) shadowOf(b.browserView).getJavascriptInterface("MYFBJS");
    }

    @Test
    public void addressOrSearchTypedInTheBarLoadsInTheCurrentTab() throws Exception {
        WvqwertActivityQw b = openBrowser("example.com");
        assertEquals("https://example.com", loaded(b));
        assertEquals("https://example.com", b.txtView.getText().toString());
        android.webkit.WebView tab = b.browserView;

        type(b, "http://Example.org/A?b=1", true);
        assertEquals("http://Example.org/A?b=1", loaded(b));
        assertEquals(View.GONE, b.editText.getVisibility());
        type(b, "cats and dogs", true);
        assertEquals("https://search.example/?q=cats%20and%20dogs", loaded(b));

        type(b, "catal", false);
        idle(SuggestionManager.debounceMillis);
        View row = rows(b.suggestionList).get(0);
        assertEquals("Catalog", text(row, R.id._0014_title));
        row.performClick();
        idle(0);
        assertEquals("https://catalog.example", loaded(b));
        assertEquals("https://catalog.example", b.txtView.getText().toString());
        assertSame(tab, b.browserView);
        assertEquals(1, b.openTabs.size());
    }

    @Test
    public void tabsOpenSwitchAndCloseWithCountAndTitles() throws Exception {
        WvqwertActivityQw b = openBrowser("example.com");
        android.webkit.WebView first = b.browserView;
        assertEquals("+", b.tabCountText.getText().toString());

        b.tabCountText.performClick();
        idle(0);
        assertEquals(2, b.openTabs.size());
        assertNotSame(first, b.browserView);
        assertEquals("2", b.tabCountText.getText().toString());
        assertEquals("a new tab opens on the address editor", View.VISIBLE, b.editText.getVisibility());
        pageLoads(b.browserView);
        type(b, "example.org", true);

        b.tabCountText.performClick();
        idle(0);
        TabsFragment list = (TabsFragment) b.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<View> rows = rows(list.recyclerView);
        assertEquals(2, rows.size());
        assertEquals("https://example.com", text(rows.get(0), R.id.tab_title_text));
        assertEquals("https://example.org", text(rows.get(1), R.id.tab_url_text));
        assertSame(list.adapter.activeBackground, rows.get(1).getBackground());

        rows.get(0).performClick();
        idle(0);
        assertSame(first, b.browserView);
        assertEquals("https://example.com", b.txtView.getText().toString());
        assertEquals(0, b.getSupportFragmentManager().getBackStackEntryCount());

        b.tabCountText.performClick();
        idle(0);
        list = (TabsFragment) b.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        rows(list.recyclerView).get(0).findViewById(R.id.close_btn).performClick();
        idle(0);
        assertEquals(1, b.openTabs.size());
        assertEquals("the other tab is shown", "https://example.org", b.browserView.getUrl());
        assertEquals("+", b.tabCountText.getText().toString());
        assertEquals(1, rows(list.recyclerView).size());
    }

    @Test
    public void bookmarksAreAddedListedSearchedOpenedDeletedAndKept() throws Exception {
        WvqwertActivityQw b = openBrowser("example.com");
        b.findViewById(R.id.wbv_open).performClick();
        assertEquals("(function(){window.ph_fn_bookmark(true)}())", shadowOf(b.browserView).getLastEvaluatedJavascript());
        page(b).save_bookmark("{\"home\":true,\"icon\":\"\",\"title\":\"Example Domain\",\"site\":\"https://example.com\"}");
        idle(0);
        assertEquals("Saved to Bookmarks \u2714", ShadowToast.getTextOfLatestToast());
        assertSame(b.toolbarViews.bookmarkedIcon, b.toolbarViews.openButton.getDrawable());

        type(b, "example.org", true);
        menu(b, R.id.menu_bookmark);
        BookmarkFragment f = (BookmarkFragment) b.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Looping.waitFor(() -> f.recyclerView.getAdapter() != null, 5000);
        idle(0);
        assertEquals("Example Domain", text(rows(f.recyclerView).get(0), R.id._0014_title));
        assertEquals("(function(){window.ph_fn_bookmark()}())", shadowOf(b.browserView).getLastEvaluatedJavascript());
        page(b).save_bookmark("{\"icon\":\"\",\"title\":\"Example Org\",\"site\":\"https://example.org\"}");
        idle(0);
        assertEquals("Example Org", text(f.rootView, R.id.titleView));
        f.rootView.findViewById(R.id.bookmarkButton).performClick();
        idle(0);
        assertEquals("newest first", "Example Org", text(rows(f.recyclerView).get(0), R.id._0014_title));

        f.rootView.findViewById(R.id.btn_mic).performClick();
        ((EditText) f.rootView.findViewById(R.id.et_search)).setText("domain");
        idle(SuggestionManager.debounceMillis);
        List<View> found = rows(f.recyclerView);
        assertEquals(1, found.size());
        Spanned title = (Spanned) ((TextView) found.get(0).findViewById(R.id._0014_title)).getText();
        assertEquals("Example Domain", title.toString());
        StyleSpan bold = title.getSpans(0, title.length(), StyleSpan.class)[0];
        assertEquals("Domain", title.subSequence(title.getSpanStart(bold), title.getSpanEnd(bold)).toString());
        found.get(0).performClick();
        idle(0);
        assertEquals("https://example.com", loaded(b));
        assertEquals(0, b.getSupportFragmentManager().getBackStackEntryCount());

        menu(b, R.id.menu_bookmark);
        BookmarkFragment f2 = (BookmarkFragment) b.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        idle(0);
        List<View> listed = rows(f2.recyclerView);
        assertEquals("Example Org", text(listed.get(0), R.id._0014_title));
        listed.get(0).findViewById(R.id.br_root).performClick();
        idle(0);
        assertEquals(1, rows(f2.recyclerView).size());
        File stored = new File(b.getExternalFilesDir(null), "bookmark.txt");
        assertTrue(Looping.waitFor(() -> read(stored).contains("example.com") && !read(stored).contains("example.org"), 5000));

        SuggestionManager.bookmarks.clear(); // a new process: the app loads them at its start
        AppStartTest.startApp();
        Looping.waitFor(() -> !SuggestionManager.bookmarks.isEmpty(), 5000);
        assertEquals(1, SuggestionManager.bookmarks.size());
        assertTrue(SuggestionManager.bookmarks.containsKey(SuggestionManager.keyOf("https://example.com")));
    }

    static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()));
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void typingShowsBookmarksRecommendedSitesThenRemoteSuggestions() throws Exception {
        WvqwertActivityQw b = openBrowser("pics.example/cats");
        b.findViewById(R.id.wbv_open).performClick();
        page(b).save_bookmark("{\"home\":true,\"icon\":\"\",\"title\":\"Cat Pictures\",\"site\":\"https://pics.example/cats\"}");
        type(b, "example.com", true);

        type(b, "cat", false);
        idle(SuggestionManager.debounceMillis);
        assertTrue(Looping.waitFor(() -> b.suggestionList.getAdapter().getItemCount() == 4, 5000));
        assertTrue(sug.requests.contains("GET /s?q=cat"));
        List<View> rows = rows(b.suggestionList);
        assertEquals(View.VISIBLE, b.suggestionList.getVisibility());
        assertEquals("Cat Pictures", text(rows.get(0), R.id._0014_title));
        assertEquals("Catalog", text(rows.get(1), R.id._0014_title));
        assertEquals("cat videos", text(rows.get(2), R.id._0014_title));
        assertEquals("cats", text(rows.get(3), R.id._0014_title));
        assertEquals("no remove button in the bar", View.GONE, rows.get(0).findViewById(R.id.br_root).getVisibility());
        assertEquals(View.VISIBLE, rows.get(3).findViewById(R.id.btn_action_1).getVisibility());
        rows.get(3).findViewById(R.id.btn_action_1).performClick();
        assertEquals("cats ", b.editText.getText().toString());

        b.editText.setText("");
        idle(SuggestionManager.debounceMillis);
        assertEquals(View.GONE, b.suggestionList.getVisibility());
        assertEquals(0, b.suggestionList.getAdapter().getItemCount());
    }

    @Test
    public void desktopModeAndRefreshStopDoWhatTheCodeDoes() throws Exception {
        WvqwertActivityQw b = openBrowser("example.com");
        String mobile = b.browserView.getSettings().getUserAgentString();
        b.tabCountText.performClick();
        idle(0);

        MenuItem desktop = menu(b, R.id.menu_desktop_site);
        for (Tabs$TABS_DATA tab : b.openTabs) assertEquals("DesktopUA/1.0", tab.webView.getSettings().getUserAgentString());
        assertEquals(1, shadowOf(b.browserView).getReloadInvocations());
        b.findViewById(R.id.wbv_menu).performClick();
        assertTrue(desktop.isChecked() || ((MenuItem) ((ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getAdapter().getItem(3)).isChecked());
        menu(b, R.id.menu_desktop_site);
        for (Tabs$TABS_DATA tab : b.openTabs) assertEquals(mobile, tab.webView.getSettings().getUserAgentString());

        // the page starts loading: the refresh button turns into stop
        b.browserView.getWebViewClient().onPageStarted(b.browserView, "https://example.net/", null);
        assertSame(b.toolbarViews.closeIcon, b.toolbarViews.refreshButton.getDrawable());
        assertEquals(View.VISIBLE, b.progressBar.getVisibility());
        int reloads = shadowOf(b.browserView).getReloadInvocations();
        b.toolbarViews.refreshButton.performClick();
        assertSame(b.toolbarViews.refreshIcon, b.toolbarViews.refreshButton.getDrawable());
        assertEquals(View.GONE, b.progressBar.getVisibility());
        assertEquals("stop does not reload", reloads, shadowOf(b.browserView).getReloadInvocations());
        b.toolbarViews.refreshButton.performClick();
        assertEquals(reloads + 1, shadowOf(b.browserView).getReloadInvocations());
    }

    @Test
    public void theRatingDialogShowsOnTheSecondStartAndAHighRatingOpensTheStore() throws Exception {
        json.put("inapp_review_new", new JSONObject("{\"show_at\":\"start\",\"cooling_period\":\"0\",\"expiry\":\"86400000\"}"));
        config.setJson(json.toString());
        AppStartTest.startApp();
        assertNull("the first start only notes the time", ratingDialog());

        MainActivity main = AppStartTest.startApp().get();
        android.app.Dialog dialog = ratingDialog();
        assertNotNull(dialog);
        android.widget.LinearLayout stars = dialog.findViewById(R.id.rating_container);
        stars.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.low_reviews).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.write_review).getVisibility());
        stars.getChildAt(stars.getChildCount() - 1).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.low_reviews).getVisibility());
        dialog.findViewById(R.id.write_review).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=brivelin.app.lee", store.getDataString());

        AppStartTest.startApp();
        assertNull("rated: not asked again before the expiry", ratingDialog());
    }

    /** The rating form, if it is the dialog showing. */
    static android.app.Dialog ratingDialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.rating_container) != null ? d : null;
    }
}

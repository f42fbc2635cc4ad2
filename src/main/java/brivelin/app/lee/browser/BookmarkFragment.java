/*
 * Shows the bookmark list with a collapsible search bar, and loads and saves the bookmarks held in
 * SuggestionManager.bookmarks, keyed by SuggestionManager.keyOf(url). z builds the views and wires
 * one shared SearchState into OpenSearchListener, CloseSearchListener, SearchTextWatcher2 and a
 * type-0 SearchTask, so opening search snapshots the list and closing restores it. J binds to the
 * host activity and runs BackgroundTask type 1. The first time, J reads bookmark.txt off the UI
 * thread through a type-3 SearchTask before running it. A keeps the list's scroll position in the
 * activity so that a type-2 SearchTask can restore it later.
 */
package brivelin.app.lee.browser;

import common.SearchState;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.media.AdHolder;
import brivelin.app.media.AppUtils;
import brivelin.app.media.BrowserViewModel;
import brivelin.app.media.JsBridge;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;
import brivelin.app.lee.dlqwert.DownloadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

import compat.HostActivity;

public class BookmarkFragment extends androidx.fragment.app.q_2 {
    /**
     * Set in J only when the host is a WvqwertActivityQw and left null otherwise, so A and the
     * search filter check it before use.
     */
    public WvqwertActivityQw activity;
    public View rootView;
    public RecyclerView recyclerView;
    public View searchButton;
    public View bookmarkButton;
    public TextView titleView;
    public TextView hintView;
    public View emptyView;
    public View clearView;
    public LinearLayout chipContainer;
    /**
     * One observer instance, so J and A both hand the same object to errorLive.
     */
    public final BrowserMenuHandler loadObserver = new BrowserMenuHandler(this);

    /**
     * Replaces SuggestionManager.bookmarks with the contents of bookmark.txt in the app's external
     * files directory. It is called from a type-3 SearchTask on a background executor.
     */
    public static void loadBookmarks(Context context) {
        try {
            JSONObject rateConfig = SuggestionManager.rateConfig;
            File bookmarkFile = new File(context.getExternalFilesDir(null), "bookmark.txt");
            Charset charset = Charset.defaultCharset();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(bookmarkFile), charset))) {
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separators, which keeps JSON intact because line
                    // breaks between JSON tokens are only whitespace.
                    stringBuilder.append(line);
                }
                Gson jsonParser = new Gson();
                String json = stringBuilder.toString();
                Type type = new SuggestionTypeToken().getType();
                // The type token makes Gson build Integer keys and Suggestion$Data values,
                // matching the keys that keyOf produces.
                HashMap bookmarksMap = (HashMap) jsonParser.fromJson(json, type);
                // An empty file makes Gson return null, and an empty object parses to an empty
                // map; in both cases the in-memory map is left as it was rather than cleared.
                if (bookmarksMap != null && !bookmarksMap.isEmpty()) {
                    // Copied into a ConcurrentHashMap because it is swapped in from a background
                    // thread while the UI thread iterates and updates the map.
                    SuggestionManager.bookmarks = new ConcurrentHashMap(bookmarksMap);
                }
            }
        } catch (Exception e) {
            // A missing file or malformed JSON is only logged, and the previous bookmarks stay in
            // place.
            e.printStackTrace();
        }
    }

    /**
     * Stores or overwrites the bookmark for url. keyOf(url) is the key, so saving the same url
     * twice keeps one entry with the newer title, icon and time. The in-memory map changes at
     * once, and then BackgroundTask type 2 is handed to the primary executor.
     */
    public static void saveBookmark(WvqwertActivityQw activity, String icon, String title, String url) {
        int keyHash = SuggestionManager.keyOf(url);
        Suggestion$Data suggestion = new Suggestion$Data();
        suggestion.icon = icon;
        suggestion.title = title;
        suggestion.site = url;
        suggestion.added = System.currentTimeMillis();
        SuggestionManager.bookmarks.put(keyHash, suggestion);
        activity.toolbarViews.setBookmarked(true);
        Toast.makeText(activity, "Saved to Bookmarks ✔", 0).show();
        ExecutorService executor = AppUtils.getPrimaryExecutor();
        Runnable lazyTask = new BackgroundTask(2, activity);
        ((ThreadPoolExecutor) executor).execute(lazyTask);
    }

    /**
     * Saves the list's scroll position into activity.savedScrollState. The field is cleared first,
     * so a list without a layout manager leaves no older position behind for the type-2 SearchTask
     * to restore.
     */
    @Override
    public final void A() {
        BrowserViewModel amv = BrowserViewModel.INSTANCE;
        amv.errorLive.g(this.loadObserver);
        if (this.recyclerView != null) {
            WvqwertActivityQw.HIDE_KEYBOARD(this.recyclerView);
            if (this.activity != null) {
                this.activity.savedScrollState = null;
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    this.activity.savedScrollState = layoutManager.onSaveInstanceState();
                }
            }
        }
        F = true;
    }

    /**
     * Binds to the host activity, prepares the screen and then fills the list.
     */
    @Override
    public final void J(View view) {
        HostActivity hostActivity = j();
        if (hostActivity instanceof WvqwertActivityQw) {
            this.activity = (WvqwertActivityQw) hostActivity;
        }
        WvqwertActivityQw wvqwActivity = this.activity;
        // Without a WvqwertActivityQw host nothing below can run, so the bookmark button is
        // clicked programmatically instead and the method stops.
        if (wvqwActivity == null) {
            this.bookmarkButton.performClick();
            return;
        }
        // A fresh errorLive object replaces the one in BrowserViewModel.INSTANCE, and loadObserver
        // is passed to it together with the activity.
        androidx.lifecycle.z_2 errorLive = new androidx.lifecycle.z_2();
        BrowserViewModel amv = BrowserViewModel.INSTANCE;
        amv.errorLive = errorLive;
        errorLive.d(wvqwActivity, this.loadObserver);
        if (wvqwActivity.browserView != null) wvqwActivity.browserView.onPause();
        JsBridge.DL_BTN_CLICK(wvqwActivity);
        AdHolder adHolder = AdHolder.instance;
        if (adHolder != null) {
            adHolder.attach(wvqwActivity);
        }
        JSONArray appArray = MainActivity.appInitArray;
        // App chips are added only once MainActivity.appInitArray has been set; z already emptied
        // chipContainer.
        if (appArray != null) {
            AppUtils.populateAppIcons(wvqwActivity, chipContainer, appArray);
        }

        Runnable backgroundTask = new BackgroundTask(1, this);

        // Bookmarks are read from disk only the first time; later the list is shown directly
        WvqwertActivityQw currentActivity = wvqwActivity;
        // isNavHidden is set before the read starts. A second call made while the file is still
        // loading therefore skips the read and runs BackgroundTask type 1 at once, using whatever
        // map is in memory.
        if (!currentActivity.isNavHidden) {
            currentActivity.isNavHidden = true;
            ExecutorService executor = AppUtils.getSecondaryExecutor();
            // The type-3 task loads the file on the secondary executor and then runs
            // backgroundTask on the UI thread.
            Runnable lazyTask = new SearchTask(this, (BackgroundTask) backgroundTask);
            ((ThreadPoolExecutor) executor).execute(lazyTask);
        } else backgroundTask.run();
    }

    /**
     * Inflates the bookmark layout, binds its views and wires the search controls.
     */
    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);

        this.recyclerView = this.rootView.findViewById(R.id.bookmark_list);
        this.searchButton = this.rootView.findViewById(R.id.btn_search);
        this.bookmarkButton = this.rootView.findViewById(R.id.btn_show_bookmark);
        this.titleView = this.rootView.findViewById(R.id.bookmark_title);
        this.emptyView = this.rootView.findViewById(R.id.search_layout);
        this.hintView = this.rootView.findViewById(R.id.empty_hint_text);
        this.clearView = this.rootView.findViewById(R.id.clear_image);

        this.chipContainer = this.rootView.findViewById(R.id.chip_row);
        // The empty-state and hint views start hidden, and chipContainer is emptied before J
        // repopulates it.
        this.emptyView.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);
        this.chipContainer.removeAllViews();
        this.bookmarkButton.setOnClickListener(new ActionClickListener(2, this));
        // One SearchState is shared by the open and close listeners, the text watcher and
        // reloadTask. It starts with an empty item list and GONE visibility, and
        // OpenSearchListener overwrites both when search opens.
        SearchState state = new SearchState(8, (byte) 0);
        state.items = new ArrayList();
        state.visibility = View.GONE;

        int colorTextPrimary = AppUtils.resolveThemeAttr(this.rootView.getContext(), android.R.attr.textColorPrimary);
        // highlightColor is the primary text colour as a hex string, placed in the font markup
        // around matched text.
        String highlightColor = DownloadManager.colorToHex(this.rootView.getContext(), colorTextPrimary);

        View searchBarContainer = this.rootView.findViewById(R.id.search_container);
        ImageButton iconToggle = this.rootView.findViewById(R.id.search_icon_toggle);
        EditText etSuggestionSearchBarView = this.rootView.findViewById(R.id.et_search);
        ImageButton clearButton = this.rootView.findViewById(R.id.btn_clear_search);
        ImageButton micButton = this.rootView.findViewById(R.id.btn_mic);
        // reloadTask is the type-0 SearchTask that puts the snapshot in state back into the
        // adapter. Closing search runs it directly, and the watcher runs it for queries shorter
        // than two characters.
        Runnable reloadTask = new SearchTask(0, state, this);

        View.OnClickListener closeSearchListener = new CloseSearchListener(state, this, searchBarContainer, iconToggle, etSuggestionSearchBarView, clearButton, micButton, (SearchTask) reloadTask);
        // iconToggle closes search and micButton opens it; the two listeners swap the visibility
        // of these buttons.
        iconToggle.setOnClickListener(closeSearchListener);

        View.OnClickListener openSearchListener = new OpenSearchListener(state, this, searchBarContainer, iconToggle, etSuggestionSearchBarView, micButton);
        micButton.setOnClickListener(openSearchListener);
        clearButton.setOnClickListener(new ActionClickListener(3, etSuggestionSearchBarView));
        etSuggestionSearchBarView.addTextChangedListener(new SearchTextWatcher2(state, etSuggestionSearchBarView, this, clearButton, (SearchTask) reloadTask, highlightColor));

        return this.rootView;
    }
}

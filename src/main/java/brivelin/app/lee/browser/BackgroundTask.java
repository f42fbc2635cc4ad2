/*
 * Runs one deferred job chosen by the integer action, and casts payload to the type that job
 * needs. The jobs are: render fetched search suggestions, fill the bookmark list, write bookmarks
 * to disk, push the WebView below a header, scroll the tab list to the active tab, reload the
 * page, or wire up and show the tabs banner. Every case except the bookmark save touches views, so
 * those cases must run on the UI thread; BrowserMenuHandler posts action 5 through View.post for
 * this reason. The fill and save cases both read the shared static SuggestionManager.bookmarks
 * map.
 */
package brivelin.app.lee.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import brivelin.app.media.ActionTask;
import brivelin.app.media.R;

import swipe.SwipeHelper;
import runnable.SuggestionPayload;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;

import com.google.gson.Gson;

public final class BackgroundTask implements Runnable {
    public final int action;
    public final Object payload;

    @Override
    public final void run() {
        switch (action) {
            case 0: { // Suggestion Runnable
                // payload.results is cast to the suggestion list that the remote terms are
                // appended to, so anything it already holds is shown ahead of them.
                final SuggestionPayload payload = (SuggestionPayload) this.payload;
                final ArrayList<Suggestion$Data> suggestions = (ArrayList<Suggestion$Data>) payload.results;
                final SuggestionTask suggestionTask = (SuggestionTask) payload.task;
                final SuggestionAdapter adapter = (SuggestionAdapter) suggestionTask.recyclerView.getAdapter();

                // A failed fetch leaves the list on screen untouched.
                if (payload.error == null) {
                    final String suggestionData = (String) payload.response;
                    if (suggestionData != null && !suggestionData.isEmpty() && adapter != null) {
                        // Conditions are re-checked on arrival because the query may have been
                        // cleared, or the search control hidden, while the request ran. In that
                        // case stale results are wiped instead of shown.
                        if (suggestionTask.query.toString().trim().isEmpty() || (suggestionTask.mainActivity != null && ((ImageButton) suggestionTask.mainActivity.searchHolder.host).getVisibility() != View.VISIBLE) || (suggestionTask.browserActivity != null && suggestionTask.browserActivity.imgButtonClose.getVisibility() != View.VISIBLE)) {
                            SuggestionManager.clearSuggestions(suggestionTask.recyclerView);
                            return;
                        }

                        try {
                            // The response must be a JSON array whose element 1 is the array of
                            // terms, for example ["cat",["cat food","cats"]]. Any other shape
                            // throws and is caught below.
                            JSONArray suggestionArray = new JSONArray(suggestionData);
                            JSONArray arr = suggestionArray.getJSONArray(1);

                            int size = arr.length();
                            String color = (String) payload.highlightColor;
                            for (int i = 0; i < size; i++) {
                                String term = arr.getString(i).trim();
                                if (!term.isEmpty()) {
                                    Suggestion$Data data = new Suggestion$Data();
                                    // Each case-insensitive match of the query is wrapped in bold
                                    // font tags of the highlight colour. $1 keeps the term's own
                                    // casing, and Pattern.quote stops characters such as '.' or
                                    // '+' in the query acting as regex syntax. Example: query "ca"
                                    // on term "Cat" gives <font color='…'><b>Ca</b></font>t.
                                    data.title = term.replaceAll("(?i)(" + Pattern.quote((String) payload.query) + ")", "<font color='" + color + "'><b>$1</b></font>");
                                    data.resolvedUrl = term;
                                    suggestions.add(data);

                                    // The cap also counts entries already in the list: with 3
                                    // local matches, at most 6 remote terms are added. If 9 or
                                    // more are already present, one term is still added before the
                                    // check breaks the loop.
                                    if (suggestions.size() >= 9) {
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        SuggestionManager.showSuggestions(suggestionTask.recyclerView, suggestions);
                        String.valueOf(suggestionTask.recyclerView.getVisibility());
                    }
                }
                return;
            }
            case 1: { // fill bookmarks - BookmarkFragment
                final BookmarkFragment bookmarkFragment = (BookmarkFragment) this.payload;
                if (!bookmarkFragment.m) {
                    ArrayList<Suggestion$Data> entries = new ArrayList<>();
                    // Only bookmarks with both a title and a site are listed. resolvedUrl is
                    // written onto the shared map's own objects, so the stored bookmarks are
                    // changed in place.
                    for (Map.Entry<String, Suggestion$Data> entry : ((Map<String, Suggestion$Data>) SuggestionManager.bookmarks).entrySet()) {
                        Suggestion$Data data = entry.getValue();
                        if (data.title != null) {
                            String site = data.site;
                            if (site != null) {
                                data.resolvedUrl = site.trim();
                                entries.add(entry.getValue());
                            }
                        }
                    }

                    // With no listable bookmarks, no adapter is set and titleView keeps its
                    // current visibility.
                    if (!entries.isEmpty()) {

                        // Sort entries
                        entries.sort(new SuggestionComparator());

                        bookmarkFragment.titleView.setVisibility(View.GONE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(bookmarkFragment.recyclerView.getContext());
                        bookmarkFragment.recyclerView.setLayoutManager(layoutManager);
                        WvqwertActivityQw wvqwertActivityQw = bookmarkFragment.activity;
                        SuggestionAdapter adapter = new SuggestionAdapter(wvqwertActivityQw);
                        adapter.items = entries;
                        adapter.emptyView = bookmarkFragment.titleView;
                        adapter.rowView = bookmarkFragment.bookmarkButton;
                        bookmarkFragment.recyclerView.setAdapter(adapter);

                        // When a scroll state was saved, SearchTask action 2 is posted so it runs
                        // after the list is attached with this layout manager.
                        if (bookmarkFragment.activity.savedScrollState != null) {
                            bookmarkFragment.recyclerView.post(new SearchTask(2, this, layoutManager));
                        }
                    }

                    // Whatever the bookmark count, the search button is hidden and the page is
                    // asked to call window.ph_fn_bookmark.
                    bookmarkFragment.searchButton.setVisibility(View.GONE);
                    WebView webView = bookmarkFragment.activity.browserView;
                    WvqwertActivityQw.runJavascript(webView, "(function(){window.ph_fn_bookmark()}())");
                }
                return;
            }
            case 2: { // save bookmarks
                try {
                    Context context = (Context) this.payload;

                    // Save file
                    final File externalFilesDir = context.getExternalFilesDir(null);
                    final File bookmarksFile = new File(externalFilesDir, "bookmark.txt");

                    try (final FileWriter writer = new FileWriter(bookmarksFile)) {
                        Gson serializer = new Gson();

                        // The static map is copied first so Gson walks a snapshot instead of the
                        // live map.
                        Map<String, Suggestion$Data> bookmarks = new HashMap<>(SuggestionManager.bookmarks);
                        // FileWriter truncates the file, so each save rewrites the whole file as
                        // one JSON object mapping key to bookmark. BookmarkTypeToken supplies the
                        // generic map type passed to Gson.
                        writer.write(serializer.toJson(bookmarks, new BookmarkTypeToken().getType()));
                        writer.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 3: { // Offset the WebView below the anchor view
                final SwipeHelper holder = (SwipeHelper) payload;

                // The margin is the helper's base topMargin plus the container's current height,
                // for example 8 + 120 = 128 px, so the WebView starts just below the container.
                // This must run after layout, or getHeight() returns 0.
                final int topMargin = holder.topMargin + ((View) holder.container).getHeight();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((WebView) holder.webView).getLayoutParams();
                layoutParams.topMargin = topMargin;

                ((WebView) holder.webView).setLayoutParams(layoutParams);
                return;
            }
            case 4: {
                TabsFragment tabsFragment = (TabsFragment) payload;

                // i stays -1 when no tab owns the displayed WebView, and then the list is not
                // scrolled.
                int i = -1;
                int size = tabsFragment.browserActivity.openTabs.size();
                for (int j = 0; j < size; j++) {
                    WebView webView = tabsFragment.browserActivity.openTabs.get(j).webView;
                    // View does not override equals, so this finds the tab entry that owns the
                    // exact WebView instance on screen.
                    if (webView != null && webView.equals(tabsFragment.browserActivity.browserView)) {
                        i = j;
                        break;
                    }
                }

                if (i >= 0) {
                    tabsFragment.recyclerView.scrollToPosition(i);
                }

                return;
            }
            case 5: {
                BrowserMenuHandler browserMenuListener = (BrowserMenuHandler) payload;
                ((WvqwertActivityQw) browserMenuListener.target).browserView.reload();
                return;
            }
            default: {
                // The ActionTask's payload must be the browser activity.
                final ActionTask actionTask = (ActionTask) payload;
                final WvqwertActivityQw wvqwertActivityQw = (WvqwertActivityQw) actionTask.payload;
                final View tabsView = wvqwertActivityQw.findViewById(R.id.view_tabs);

                final View tabsDragDown = tabsView.findViewById(R.id.tabsDragDown);
                final View tabsRestart = tabsView.findViewById(R.id.tabsRestart);

                tabsDragDown.setOnClickListener(new MenuClickListener(this, tabsView));

                // Hides the banner
                tabsRestart.setOnClickListener(new ActionClickListener(4, tabsView));
                // Both listeners are attached before the banner becomes visible.
                tabsView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    public BackgroundTask(int action, Object payload) {
        this.action = action;
        this.payload = payload;
    }
}

/*
 * Runs one of several jobs for the bookmark screen, chosen by taskType, with arg1 and arg2 holding
 * what that job needs. Type 0 restores the list snapshot from a SearchState and posts a type-4
 * task to restore its scroll. Type 1 filters the bookmarks by the text in an Editable and is
 * posted by SearchTextWatcher2, and type 2 applies the activity's saved scroll. Type 3 loads
 * bookmark.txt on a background thread and then runs a BackgroundTask on the UI thread. Any other
 * type applies a snapshot's scroll state.
 */
package brivelin.app.lee.browser;

import common.SearchState;

import android.os.Parcelable;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class SearchTask implements Runnable {
    public final Object arg2;
    public final Object arg1;
    public final int taskType;

    public SearchTask(int taskType, Object object1, Object object2) {
        this.taskType = taskType;
        this.arg1 = object1;
        this.arg2 = object2;
    }

    /**
     * Always makes a type-3 loader task.
     */
    public SearchTask(BookmarkFragment bookmarkFragment, BackgroundTask backgroundTask) {
        this.taskType = 3;
        this.arg2 = bookmarkFragment;
        this.arg1 = backgroundTask;
    }

    @Override
    public final void run() {
        int i = 0;
        switch (this.taskType) {
            case 0:
                // Restore the list saved before the search was opened
                BookmarkFragment bookmarkFragment = (BookmarkFragment) this.arg2;
                SuggestionAdapter adapter = (SuggestionAdapter) bookmarkFragment.recyclerView.getAdapter();
                if (adapter == null) return;
                SearchState state = (SearchState) this.arg1;
                // The adapter takes the snapshot list itself, not a copy, so entries removed below
                // also drop out of state.items.
                adapter.items = (ArrayList) state.items;
                if (adapter.bookmarksOnly) {
                    // Walking from the end keeps the indexes of unvisited items valid while
                    // entries are removed. Bookmarks deleted since the snapshot disappear here
                    // when only bookmarks are listed.
                    for (i = adapter.items.size() - 1; i >= 0; i--) {
                        Suggestion$Data data = (Suggestion$Data) adapter.items.get(i);
                        int key = SuggestionManager.keyOf(data.site);
                        if (!SuggestionManager.bookmarks.containsKey(key)) {
                            adapter.items.remove(data);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.emptyView.setVisibility(adapter.items.size() > 0 ? View.GONE : View.VISIBLE);
                androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = bookmarkFragment.recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                Parcelable layoutState = (Parcelable) state.layoutState;
                if (layoutState == null) return;
                // The scroll is applied in a posted type-4 task, which reads state.layoutState
                // when it runs, after this method has returned.
                bookmarkFragment.recyclerView.post(new SearchTask(4, this, layoutManager));
                return;
            case 1:
                // Filter the bookmarks by the typed text and highlight the matches
                SearchTextWatcher2 watcher = (SearchTextWatcher2) this.arg1;
                BookmarkFragment bookmarkFragmentX = watcher.fragment;
                if (bookmarkFragmentX.m) return;
                // The Editable is read when the debounced task fires, so it holds the latest text.
                // Trimming and lowercasing make "  GIT " match the same entries as "git".
                String text = ((Editable) this.arg2).toString().trim().toLowerCase();
                View clearBtn = watcher.clearButton;
                int clearVis = clearBtn.getVisibility();
                if (text.isEmpty()) {
                    if (clearVis != View.GONE) {
                        clearBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (clearVis != View.VISIBLE) {
                        clearBtn.setVisibility(View.VISIBLE);
                    }
                }
                SuggestionAdapter adapterX = (SuggestionAdapter) bookmarkFragmentX.recyclerView.getAdapter();
                if (adapterX == null) return;
                // Queries under two characters bring the snapshot back, unless the adapter already
                // holds that very list object.
                if (text.length() < 2) {
                    if (adapterX.items != (ArrayList) watcher.state.items) {
                        watcher.searchTask.run();
                    }
                    return;
                }
                ArrayList filteredItems = new ArrayList();
                for (Map.Entry entry : (Set<Map.Entry>) SuggestionManager.bookmarks.entrySet()) {
                    // The size check runs before adding, so at most 11 matches are kept, and which
                    // ones depends on the map's iteration order.
                    if (filteredItems.size() > 10) break;
                    Suggestion$Data value = (Suggestion$Data) entry.getValue();
                    if (value.title == null || value.site == null) continue;
                    if (bookmarkFragmentX.activity != null) {
                        int currentKey = SuggestionManager.keyOf(value.site);
                        WvqwertActivityQw wvqwActivity = bookmarkFragmentX.activity;
                        int activityKey = SuggestionManager.keyOf(wvqwActivity.getCurrentUrl());
                        // The page currently open in the activity is left out of the results.
                        if (currentKey == activityKey) continue;
                    }
                    String title = value.title.trim().toLowerCase();
                    String site = value.site.trim().toLowerCase();
                    // A match in either the title or the url is enough.
                    if (!title.contains(text) && !site.contains(text)) continue;
                    Suggestion$Data suggestion = new Suggestion$Data();
                    suggestion.icon = value.icon;
                    // Pattern.quote makes typed characters literal, (?i) ignores case and $1 keeps
                    // the original casing. For example, "hub" on "GitHub" gives Git<font
                    // color='…'><b>Hub</b></font>.
                    String titleHtml = value.title.replaceAll(
                            "(?i)(" + Pattern.quote(text.toString()) + ")",
                            "<font color='" + watcher.highlightColor + "'><b>$1</b></font>");
                    suggestion.title = titleHtml;
                    String siteHtml = value.site.replaceAll(
                            "(?i)(" + Pattern.quote(text.toString()) + ")",
                            "<font color='" + watcher.highlightColor + "'><b>$1</b></font>");
                    suggestion.site = siteHtml;
                    // resolvedUrl keeps the plain url because site now holds markup.
                    suggestion.resolvedUrl = value.site;
                    filteredItems.add(suggestion);
                }
                adapterX.items = filteredItems;
                adapterX.notifyDataSetChanged();
                int emptyVis = adapterX.emptyView.getVisibility();
                if (adapterX.items.size() > 0) {
                    if (emptyVis != View.GONE) {
                        adapterX.emptyView.setVisibility(View.GONE);
                    }
                } else {
                    if (emptyVis != View.VISIBLE) {
                        adapterX.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 2:
                // arg1 is a BackgroundTask whose payload is the fragment, and the scroll state it
                // reads was saved by the fragment's A method.
                Parcelable savedScroll = ((BookmarkFragment) ((BackgroundTask) this.arg1).payload).activity.savedScrollState;
                ((LinearLayoutManager) this.arg2).onRestoreInstanceState(savedScroll);
                return;
            case 3:
                // Load the bookmarks in the background, then continue on the UI thread
                BookmarkFragment bookmarkFragmentY = (BookmarkFragment) this.arg2;
                BookmarkFragment.loadBookmarks(bookmarkFragmentY.activity);
                if (bookmarkFragmentY.m) return;
                // The BackgroundTask passed from J runs on the UI thread once the map has been
                // loaded.
                bookmarkFragmentY.activity.runOnUiThread((BackgroundTask) this.arg1);
                return;
            default:
                // arg1 is the type-0 task that posted this one, and its SearchState supplies the
                // layout state.
                SearchTask searchTask = (SearchTask) this.arg1;
                Parcelable scrollState = (Parcelable) ((SearchState) searchTask.arg1).layoutState;
                androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManagery = (androidx.recyclerview.widget.RecyclerView.LayoutManager) this.arg2;
                layoutManagery.onRestoreInstanceState(scrollState);
                return;
        }
    }
}

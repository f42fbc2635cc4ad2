/*
 * Builds type-ahead suggestions for the current query. It collects up to three bookmark matches
 * and up to three matches from SuggestionManager.suggestionsByKey, highlights the query in each,
 * and shows them straight away. For a query that is not an http(s) URL, 2 to 69 characters long,
 * while SuggestionManager.lastQuery is non-empty, it then queues a SuggestionPayload on a lazily
 * created executor. The task serves either the main activity or the browser activity; whichever
 * one is set must have its search control visible, or the list is cleared. It touches views, so it
 * must run on the UI thread.
 */
package brivelin.app.lee.browser;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.media.MainActivity;
import brivelin.app.media.AppUtils;
import brivelin.app.media.DiscardRejectionHandler;
import brivelin.app.lee.dlqwert.DownloadManager;

import runnable.SuggestionPayload;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class SuggestionTask implements Runnable {

    public final Activity activity;
    public final RecyclerView recyclerView;
    public final Editable query;
    public final MainActivity mainActivity;
    public final WvqwertActivityQw browserActivity;

    public SuggestionTask(RecyclerView recyclerView, Activity activity, Editable query, MainActivity mainActivity, WvqwertActivityQw browserActivity) {
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.query = query;
        this.mainActivity = mainActivity;
        this.browserActivity = browserActivity;
    }

    @Override
    public final void run() {
        SuggestionTask suggestionTask = this;
        // Nothing happens, not even a clear, when the list has no adapter or the activity is gone.
        if (suggestionTask.recyclerView.getAdapter() != null && !AppUtils.isActivityGone(suggestionTask.activity)) {
            // The query is trimmed and lower-cased, and titles and sites are lower-cased before
            // contains(), so matching ignores case.
            final String q = suggestionTask.query.toString().trim().toLowerCase();
            if (!q.isEmpty()) {
                // Each activity that is set must have its search control visible. An empty query
                // or a hidden control drops through to clearing the list.
                if ((suggestionTask.mainActivity == null || ((ImageButton)suggestionTask.mainActivity.searchHolder.host).getVisibility() == View.VISIBLE) && (suggestionTask.browserActivity == null || suggestionTask.browserActivity.imgButtonClose.getVisibility() == View.VISIBLE)) {
                    final String currentUrl = suggestionTask.browserActivity != null ? suggestionTask.browserActivity.getCurrentUrl() : null;
                    // When the query resolves to the same key as the page being shown, the list is
                    // left as it is.
                    if (currentUrl != null && SuggestionManager.keyOf(currentUrl) == SuggestionManager.keyOf(q)) {
                        return;
                    }

                    // The highlight colour is taken from a theme attribute of the activity and
                    // turned into a hex string for the font tags.
                    final String hex = DownloadManager.colorToHex(suggestionTask.activity, AppUtils.resolveThemeAttr(suggestionTask.activity, 16842806));

                    ArrayList<Suggestion$Data> list1 = new ArrayList<>();
                    ArrayList<Suggestion$Data> list2 = new ArrayList<>();
                    String url = suggestionTask.browserActivity != null ? suggestionTask.browserActivity.getCurrentUrl() : null;
                    for (Map.Entry<String, Suggestion$Data> entry : ((Map<String, Suggestion$Data>) SuggestionManager.bookmarks).entrySet()) {
                        final Suggestion$Data data = entry.getValue();
                        if (data.title != null) {
                            // The bookmark for the page currently open is left out.
                            if (data.site != null && SuggestionManager.keyOf(data.site) != SuggestionManager.keyOf(url)) {
                                if (data.title.trim().toLowerCase().contains(q) || data.site.trim().toLowerCase().contains(q)) {
                                    Suggestion$Data data1 = new Suggestion$Data();
                                    data1.icon = data.icon;
                                    data1.title = data.title.replaceAll("(?i)(" + Pattern.quote(q) + ")", "<font color='" + hex + "'><b>$1</b></font>");
                                    data1.site = data.site.replaceAll("(?i)(" + Pattern.quote(q) + ")", "<font color='" + hex + "'><b>$1</b></font>");
                                    // resolvedUrl keeps the raw site, without the highlight
                                    // markup, as the address to use.
                                    data1.resolvedUrl = data.site;
                                    list1.add(data1);
                                }
                                // The cap is checked after every bookmark that has a site, so at
                                // most three are collected. The map's iteration order decides
                                // which three.
                                if (list1.size() >= 3) {
                                    break;
                                }
                            }
                        }
                    }

                    for (Map.Entry<String, Suggestion$Data> entry : ((Map<String, Suggestion$Data>) SuggestionManager.suggestionsByKey).entrySet()) {
                        final Suggestion$Data data = entry.getValue();
                        if (data.site != null) {
                            // Entries for the current page are skipped before the cap is checked.
                            if (SuggestionManager.keyOf(data.site) == SuggestionManager.keyOf(url)) {
                                continue;
                            }
                            if (data.site.trim().toLowerCase().contains(q) || (data.title != null && data.title.trim().toLowerCase().contains(q))) {
                                Suggestion$Data data2 = new Suggestion$Data();
                                data2.icon = data.icon;
                                data2.title = data.title;
                                if (data2.title != null) {
                                    data2.title = data.title.replaceAll("(?i)(" + Pattern.quote(q) + ")", "<font color='" + hex + "'><b>$1</b></font>");
                                }
                                data2.site = data.site.replaceAll("(?i)(" + Pattern.quote(q) + ")", "<font color='" + hex + "'><b>$1</b></font>");
                                data2.resolvedUrl = data.site;
                                // An entry without a title shows its highlighted site as the title
                                // and has no second line.
                                if (data2.title == null) {
                                    data2.title = data2.site;
                                    data2.site = null;
                                }
                                list2.add(data2);
                            }
                            if (list2.size() >= 3) {
                                break;
                            }
                        }
                    }
                    String.valueOf(list2.size());

                    final ArrayList<Suggestion$Data> suggestions = new ArrayList<>();
                    suggestions.addAll(list1);
                    suggestions.addAll(list2);

                    // Local matches are shown immediately, before any remote fetch.
                    SuggestionManager.showSuggestions(suggestionTask.recyclerView, suggestions);
                    // A typed http(s) URL gets no remote suggestions.
                    if (q.matches("(?i)^https?://.+")) {
                        return;
                    }

                    final String lastQuery = SuggestionManager.lastQuery;
                    // For example, "a" or a 70-character query gets local results only.
                    if (lastQuery != null && !lastQuery.isEmpty() && q.length() >= 2 && q.length() < 70) {
                        if (AppUtils.themeLock == null) {
                            // The executor is created on first use with 5 core threads, up to 100
                            // threads, a 60 s idle timeout and a one-slot queue. Rejected tasks go
                            // to DiscardRejectionHandler instead of the caller.
                            AppUtils.themeLock = new ThreadPoolExecutor(5, 100, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new DiscardRejectionHandler(0));
                        }
                        // The shown list goes along with the query and colour in the payload.
                        AppUtils.themeLock.execute(new SuggestionPayload(suggestionTask, q, hex, suggestions));
                        return;
                    }
                    return;
                }
            }
            SuggestionManager.clearSuggestions(suggestionTask.recyclerView);
        }
    }
}

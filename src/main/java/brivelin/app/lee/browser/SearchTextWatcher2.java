/*
 * Debounces bookmark search input. Each text change cancels the pending filter task stored in the
 * field's tag and posts a new type-1 SearchTask after SuggestionManager.debounceMillis. That task
 * reads this watcher's state, fragment, clearButton, searchTask and highlightColor when it runs.
 */
package brivelin.app.lee.browser;

import common.SearchState;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

public final class SearchTextWatcher2 implements TextWatcher {
    public final SearchState state;
    public final EditText searchInput;
    public final BookmarkFragment fragment;
    public final SearchTask searchTask;
    public final ImageButton clearButton;
    public final String highlightColor;

    public SearchTextWatcher2(SearchState state, EditText searchInput, BookmarkFragment fragment, ImageButton clearButton, SearchTask searchTask, String highlightColor) {
        this.state = state;
        this.searchInput = searchInput;
        this.fragment = fragment;
        this.clearButton = clearButton;
        this.searchTask = searchTask;
        this.highlightColor = highlightColor;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Debounce: drop the pending search and schedule a new one
        EditText input = this.searchInput;
        Runnable oldPending = null;
        // The tag holds the last posted task; when it is not a Runnable, null is passed to
        // removeCallbacks.
        Object ocPending = input.getTag();
        if (ocPending instanceof Runnable) {
            oldPending = (Runnable) ocPending;
        }
        input.removeCallbacks(oldPending);

        // Typing "ab" quickly posts a task for "a", cancels it on "b" and posts another, so only
        // one filter runs, on the latest text.
        Runnable debounceTask = new SearchTask(1, this, editable);
        input.setTag(debounceTask);

        input.postDelayed(debounceTask, SuggestionManager.debounceMillis);
    }
}

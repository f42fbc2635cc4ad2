/*
 * Closes the bookmark search by showing again the views that OpenSearchListener hid and restoring
 * the empty view's saved visibility from SearchState. It then puts back the saved list and scroll
 * position through reloadTask.
 */
package brivelin.app.lee.browser;

import common.SearchState;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

public final class CloseSearchListener implements View.OnClickListener {
    public final SearchState state;
    public final BookmarkFragment fragment;
    public final View searchBar;
    public final ImageButton openButton;
    public final EditText searchInput;
    public final ImageButton clearButton;
    public final ImageButton searchIcon;
    public final SearchTask reloadTask;

    public CloseSearchListener(SearchState state, BookmarkFragment fragment, View searchBar, ImageButton openButton, EditText searchInput, ImageButton clearButton, ImageButton searchIcon, SearchTask reloadTask) {
        this.state = state;
        this.fragment = fragment;
        this.searchBar = searchBar;
        this.openButton = openButton;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.searchIcon = searchIcon;
        this.reloadTask = reloadTask;
    }

    @Override
    public final void onClick(View view) {
        // state.visibility was captured when search opened, so the empty view goes back to
        // whatever it showed before.
        this.fragment.emptyView.setVisibility(this.state.visibility);
        this.fragment.clearView.setVisibility(View.VISIBLE);
        this.fragment.chipContainer.setVisibility(View.VISIBLE);
        this.fragment.bookmarkButton.setVisibility(View.VISIBLE);
        this.searchBar.setVisibility(View.VISIBLE);
        this.openButton.setVisibility(View.GONE);
        this.searchInput.setVisibility(View.GONE);
        this.clearButton.setVisibility(View.GONE);
        this.searchIcon.setVisibility(View.VISIBLE);
        // reloadTask runs before the text is cleared. Clearing fires the watcher, whose
        // short-query check then finds that the adapter already holds state.items and does nothing
        // more.
        this.reloadTask.run();
        this.searchInput.setText("");
        WvqwertActivityQw.HIDE_KEYBOARD(view);
    }
}

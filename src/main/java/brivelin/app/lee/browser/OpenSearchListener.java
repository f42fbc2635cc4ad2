/*
 * Opens the bookmark search by saving the adapter's list, scroll position and empty-view
 * visibility into the shared SearchState. It then hides the list controls, shows the search field
 * and raises the keyboard. CloseSearchListener and the type-0 SearchTask read that snapshot back.
 */
package brivelin.app.lee.browser;

import common.SearchState;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

public final class OpenSearchListener implements View.OnClickListener {
    public final SearchState state;
    public final BookmarkFragment fragment;
    public final View searchBar;
    public final ImageButton closeButton;
    public final EditText searchInput;
    public final ImageButton micButton;

    public OpenSearchListener(SearchState state, BookmarkFragment fragment, View searchBar, ImageButton closeButton, EditText searchInput, ImageButton micButton) {
        this.state = state;
        this.fragment = fragment;
        this.searchBar = searchBar;
        this.closeButton = closeButton;
        this.searchInput = searchInput;
        this.micButton = micButton;
    }

    @Override
    public final void onClick(View v) {
        SuggestionAdapter adapter = (SuggestionAdapter) this.fragment.recyclerView.getAdapter();
        if (adapter != null) {
            // The list is copied, so later changes to the adapter's list do not alter the
            // snapshot.
            this.state.items = new java.util.ArrayList(adapter.items);
            androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.fragment.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Saved only when both an adapter and a layout manager exist; otherwise the
                // previous layoutState stays.
                Parcelable layoutState = layoutManager.onSaveInstanceState();
                this.state.layoutState = layoutState;
            }
        }

        // Read before hiding, otherwise the saved value would always be GONE.
        this.state.visibility = this.fragment.emptyView.getVisibility();
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.clearView.setVisibility(View.GONE);
        this.fragment.chipContainer.setVisibility(View.GONE);
        this.fragment.bookmarkButton.setVisibility(View.GONE);
        this.searchBar.setVisibility(View.GONE);

        this.closeButton.setVisibility(View.VISIBLE);
        this.searchInput.setVisibility(View.VISIBLE);
        this.micButton.setVisibility(View.GONE);

        int newVisibility = WvqwertActivityQw.maxHistorySize;
        // Focus is requested first because showSoftInput acts on the focused view.
        this.searchInput.requestFocus();

        InputMethodManager imm = (InputMethodManager) this.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this.searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

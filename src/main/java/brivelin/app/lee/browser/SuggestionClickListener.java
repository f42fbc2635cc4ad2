/*
 * Handles taps on suggestion rows, with the behaviour set by the action code given at
 * construction. Code 0 deletes the row's entry from the list and from the shared bookmarks map, 1
 * copies a non-URL entry into the search box, and any other code opens the entry. Each branch
 * re-reads the holder's current adapter position and ignores the tap when it falls outside the
 * adapter's items, so rows being recycled or removed do nothing.
 */
package brivelin.app.lee.browser;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import brivelin.app.media.MainActivity;
import brivelin.app.media.AppHelper;

     public final class SuggestionClickListener implements View.OnClickListener {

         public final SuggestionViewHolder holder;

         public final SuggestionAdapter adapter;

         public final int action;

        public SuggestionClickListener(SuggestionViewHolder holder, SuggestionAdapter self, int action) {
            this.action = action;
            this.holder = holder;
            this.adapter = self;

        }

        @Override public final void onClick(View v) {
            switch (action) {
                case 0:
                {int pos =  holder.getBindingAdapterPosition();
                if (pos < 0 || pos >= adapter.items.size()) return;
                Suggestion$Data b = (Suggestion$Data) adapter.items.get(pos);
                // Remove from UI
                adapter.items.remove(b);
                adapter.notifyItemRemoved(pos);

                // Remove from bookmarks
                SuggestionManager.bookmarks.remove(SuggestionManager.keyOf(b.resolvedUrl));
                adapter.bookmarksOnly = true;

                if (adapter.activity instanceof WvqwertActivityQw) {
                    ((WvqwertActivityQw) adapter.activity).toolbarViews.setBookmarked(false);
                }

                Toast.makeText(adapter.activity, "Removed from Bookmarks ✘", Toast.LENGTH_SHORT).show();
                if (adapter.items.size() == 0) {
                    if (adapter.emptyView != null) {
                        adapter.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                Activity act = adapter.activity;
                AppHelper.getPrimaryExecutor().execute(new BackgroundTask(2, act));}return;
                case 1:{ // get adapter position (safe)
                    int pos = holder.getBindingAdapterPosition();
                    if (pos < 0 || pos >= adapter.items.size()) return;
                    Suggestion$Data item = (Suggestion$Data) adapter.items.get(pos);
                    String url = item.resolvedUrl;
                    if (url != null && !url.trim().matches("(?i)^https?://.+")) {
                        // search mode → fill text and move caret to end
                        String q = url.trim() + " ";
                        adapter.searchInput.setText(q);
                        adapter.searchInput.setSelection(q.length());
                    }
                    return;
                }
                default:
                 {int pos = holder.getBindingAdapterPosition();
                if (pos < 0 || pos >= adapter.items.size()) return;
                Suggestion$Data item = (Suggestion$Data) adapter.items.get(pos);
                if (adapter.activity instanceof WvqwertActivityQw) {
                    // In the browser activity the row view is clicked first and the URL is then
                    // opened. In the main activity the URL is written into its search field and
                    // that holder's view is clicked to run it.
                    if(adapter.rowView!=null) {adapter.rowView.performClick();}
                    BrowserMenuHandler.openUrl((WvqwertActivityQw) adapter.activity, v, item.resolvedUrl);
                } else if (adapter.activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) adapter.activity;
                    ((EditText) (mainActivity.searchHolder.task)).setText(item.resolvedUrl);
                    ((View) mainActivity.searchHolder.view).performClick();
                }}}
        }


    }

/*
 * Watches the search field: after each edit it schedules suggestions for the list, then shows the
 * holder's image button only while the field has text and hides it once the field is cleared.
 */
package brivelin.app.media;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.browser.SuggestionManager;

public final class SearchTextWatcher implements TextWatcher {
    public final RewardListener holder;
    public final MainActivity activity;
    public final RecyclerView recyclerView;

    public SearchTextWatcher(RewardListener holder, MainActivity activity, RecyclerView recyclerView) {
        this.holder = holder;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Suggestions are scheduled on every change, including the change that empties the field.
        SuggestionManager.scheduleSuggestions(activity, recyclerView, s);
        int visibility = ((ImageButton) holder.host).getVisibility();
        String.valueOf(visibility);
        if (s.toString().isEmpty()) {
            // Visibility is set only when it differs, so typing a second letter leaves the already
            // visible button untouched.
            if (visibility != View.GONE) {
                ((ImageButton) holder.host).setVisibility(View.GONE);
            }
        } else {
            if (visibility != View.VISIBLE) {
                ((ImageButton) holder.host).setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Binds Suggestion$Data rows into a RecyclerView for the bookmark list and its search results.
 * items is replaced from outside, by SearchTask among others, followed by notifyDataSetChanged.
 * The searching flag changes how rows look, and bookmarksOnly decides which entries survive a
 * restore. Titles and urls are parsed as HTML, so the highlight markup added by the search filter
 * renders as coloured bold text.
 */
package brivelin.app.lee.browser;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.media.AppUtils;
import brivelin.app.media.ImageLoadTarget;
import brivelin.app.media.R;

import java.util.ArrayList;

public final class SuggestionAdapter extends RecyclerView.Adapter {
    public boolean searching;
    /**
     * Starts empty, so getItemCount is 0 until a list is assigned.
     */
    public ArrayList items = new ArrayList();
    public final Activity activity;
    public TextView emptyView;
    public EditText searchInput;
    public View rowView;
    /**
     * When true, a type-0 SearchTask drops restored entries that are no longer in
     * SuggestionManager.bookmarks.
     */
    public boolean bookmarksOnly;

    public SuggestionAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) holder;
        // Positions outside items bind nothing and leave the holder as it was.
        if (position < 0 || position >= this.items.size()) {
            return;
        }

        Suggestion$Data item = (Suggestion$Data) this.items.get(position);

        String title = item.title;
        if (title != null) {
            suggestionViewHolder.titleText.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
            suggestionViewHolder.titleText.setVisibility(View.VISIBLE);
        } else {
            suggestionViewHolder.titleText.setVisibility(View.GONE);
        }

        String site = item.site;
        if (site != null) {
            suggestionViewHolder.urlText.setText(Html.fromHtml(site, Html.FROM_HTML_MODE_COMPACT));
            suggestionViewHolder.urlText.setVisibility(View.VISIBLE);
        } else {
            suggestionViewHolder.urlText.setVisibility(View.GONE);
        }

        String icon = item.icon;
        // Rows without an icon clear the image, so a recycled holder does not keep an earlier
        // row's thumbnail.
        if (icon != null) {
            suggestionViewHolder.icon.setClipToOutline(true);
            AppUtils.loadThumbnail(new ImageLoadTarget(suggestionViewHolder.icon, icon, false));
            suggestionViewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            suggestionViewHolder.icon.setImageDrawable(null);
            suggestionViewHolder.icon.setVisibility(View.GONE);
        }

        // While searching, the inner row view is hidden and only the item root, openButton, stays
        // visible.
        if (this.searching) {
            suggestionViewHolder.rowView.setVisibility(View.GONE);
        } else {
            suggestionViewHolder.rowView.setVisibility(View.VISIBLE);
        }

        // Backgrounds are set only outside search, so while searching a recycled holder keeps the
        // background an earlier bind gave it.
        if (!this.searching) {
            if (item.selected) {
                // The theme attribute is resolved to a resource id, and that drawable becomes the
                // background.
                int resolvedColor = AppUtils.resolveThemeAttr(this.activity, android.R.attr.colorButtonNormal);
                Drawable selectedBg = this.activity.getDrawable(resolvedColor);
                suggestionViewHolder.openButton.setBackground(selectedBg);
            } else {
                int resolvedColor = AppUtils.resolveThemeAttr(this.activity, android.R.attr.selectableItemBackground);
                Drawable defaultBg = this.activity.getDrawable(resolvedColor);
                suggestionViewHolder.openButton.setBackground(defaultBg);
            }
        }

        // While searching, entries whose url is not http(s) get a delete button
        String resolvedUrl = item.resolvedUrl;
        if (resolvedUrl == null || !this.searching || resolvedUrl.matches("(?i)^https?://.+")) {
            suggestionViewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            suggestionViewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated item root serves as both the holder's view and openButton.
        View openButton = LayoutInflater.from(activity).inflate(R.layout.layout_item_selection, parent, false);
        SuggestionViewHolder suggestionViewHolder = new SuggestionViewHolder(openButton);
        suggestionViewHolder.openButton = openButton;
        suggestionViewHolder.icon = (ImageView) openButton.findViewById(R.id._0011_thumbnail);
        suggestionViewHolder.titleText = (TextView) openButton.findViewById(R.id._0014_title);
        suggestionViewHolder.urlText = (TextView) openButton.findViewById(R.id._0013_sub_title);
        suggestionViewHolder.rowView = openButton.findViewById(R.id.br_root);
        ImageButton deleteButton = suggestionViewHolder.deleteButton = (ImageButton) openButton.findViewById(R.id.btn_action_1);
        // Each listener gets its own mode number: 0 for the row view, 1 for delete and 2 for the
        // item root.
        suggestionViewHolder.rowView.setOnClickListener(new SuggestionClickListener(suggestionViewHolder, this, 0));
        deleteButton.setOnClickListener(new SuggestionClickListener(suggestionViewHolder, this, 1));
        openButton.setOnClickListener(new SuggestionClickListener(suggestionViewHolder, this, 2));
        return suggestionViewHolder;
    }
}

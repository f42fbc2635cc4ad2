/*
 * Row holder for the suggestion list. The constructor only passes the view to the base class, so
 * the public view fields stay null until they are assigned from outside.
 */
package brivelin.app.lee.browser;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
         public ImageView icon;
         public TextView titleText;
        public TextView urlText;
        public ImageButton deleteButton;
        public View rowView,openButton;


        public SuggestionViewHolder(View itemView) {
            super(itemView);}}

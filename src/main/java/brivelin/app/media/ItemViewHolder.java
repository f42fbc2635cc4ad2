/*
 * View holder for a quality list row; tapping a row builds a player fragment from that row's item
 * config and passes it to the adapter's fragment.
 */
package brivelin.app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleView;
    public TextView valueView;
    public QualityAdapter adapter;
    public ImageView badgeView;
    public ImageView iconView;
    public TextView subtitleView;

    @Override
    public void onClick(View view) {
        // The binding position is -1 when the holder is not bound, so the range check ignores taps
        // made while the list is changing.
        int position = this.getBindingAdapterPosition();
        if (position >= 0 && position < adapter.items.size()) {
            ListItem item = (ListItem) adapter.items.get(position);

            PlayerFragment sf = new PlayerFragment();
            var config = item.config;
            sf.metadata = config;
            // The delay falls back to "250" when the config has no delay key.
            sf.delayText = config.optString("delay","250");

            var fm = adapter.fragment;
            {
                var ft = new androidx.fragment.app.a_2(fm);
                String f_name = null;
                ft.f(R.id.item_details, sf, f_name, 1);
                ft.c();
                ft.e(true);
            }
        }
    }

    public ItemViewHolder(View v) {
        super(v);
    }
}

/*
 * Binds ListItem rows, each holding a JSON config, into quality_item views. Each row shows a
 * quality or size label, an audio or video badge, a title, a thumbnail and a detail line. When the
 * config has a dyn_data object, the row takes a MediaItem from MediaItemUtils or builds one, loads
 * its thumbnail, and may fill the detail line and a missing label from its mediaInfo. Otherwise
 * the thumbnail is loaded from the item's label through AppUtils. Each ItemViewHolder created here
 * keeps a reference to this adapter and acts as its own row's click listener.
 */
package brivelin.app.media;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.dlqwert.MediaItem;
import brivelin.app.lee.dlqwert.MediaItemUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class QualityAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public Context context;
    public ContentListFragment listener;
    public FragmentManager fragment;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holder2 = (ItemViewHolder) holder;
        ListItem currentItem = (ListItem) this.items.get(position);
        // optString returns an empty string for a missing key, so the label view is hidden rather
        // than shown blank.
        String qualityText = currentItem.config.optString("quality_text");
        holder2.valueView.setText(qualityText);

        if (!qualityText.isEmpty()) holder2.valueView.setVisibility(View.VISIBLE);
        else holder2.valueView.setVisibility(View.GONE);

        String mimeType = currentItem.config.optString("mime");
        // Any mime starting with audio gets the audio badge. A missing mime gives an empty string
        // and therefore the video badge.
        if (mimeType.startsWith("audio")) {
            holder2.badgeView.setImageResource(R.drawable.yt_format_audio);
        } else {
            holder2.badgeView.setImageResource(R.drawable.yt_format_video);
        }

        holder2.subtitleView.setText(currentItem.config.optString("title"));
        ImageView iconView = holder2.iconView;
        // Cleared first so a recycled holder does not keep showing the previous row's image.
        iconView.setImageDrawable(null);
        ConcurrentHashMap thumbnailCache = MediaItemUtils.itemCache;

        JSONObject mediaData = currentItem.config.optJSONObject("dyn_data");
        if (mediaData != null) {
            MediaItem mediaItem = MediaItemUtils.findCached(mediaData);
            if (mediaItem == null) {
                // A cache miss builds a new MediaItem from the same dyn_data JSON.
                mediaItem = new MediaItem(mediaData);
            }
            MediaItemUtils.loadThumbnail(iconView, mediaItem, null, listener);
            if (mediaItem.mediaInfo != null) {
                // detail is filled only once and stored on the ListItem, so later binds keep the
                // first URL.
                if (currentItem.detail == null && mediaItem.mediaInfo.url != null) {
                    currentItem.detail = mediaItem.mediaInfo.url;
                }
                // The label is replaced only when it is empty or equals Quality Unknown in any
                // case. fileName is used first; otherwise rangeStart is formatted when positive.
                // For example, 2000000 shows as 2.00 MB where decimal units apply. A rangeStart of
                // 0 leaves the label unchanged.
                if (qualityText.isEmpty() || qualityText.equalsIgnoreCase("Quality Unknown")) {
                    String qualitySize = mediaItem.mediaInfo.fileName;
                    if (qualitySize == null && mediaItem.mediaInfo.rangeStart > 0) {
                        qualitySize = Formatter.formatFileSize(context, mediaItem.mediaInfo.rangeStart);
                    }
                    if (qualitySize != null) {
                        holder2.valueView.setText(qualitySize);
                        holder2.valueView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            String urlLabel = currentItem.label;
            if (urlLabel != null) AppUtils.loadThumbnail(new ImageLoadTarget(iconView, urlLabel, true));
        }
        // Set last so that a detail filled from mediaInfo above is displayed; a null detail shows
        // as empty text.
        holder2.titleView.setText(currentItem.detail);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        holder.adapter = this;
        // Clicks on the row go to the holder, which reaches this adapter through the reference set
        // above.
        itemView.setOnClickListener(holder);
        holder.iconView = (ImageView) itemView.findViewById(R.id.image);
        holder.titleView = (TextView) itemView.findViewById(R.id.quality_text);
        holder.badgeView = (ImageView) itemView.findViewById(R.id.format_icon);
        holder.subtitleView = (TextView) itemView.findViewById(R.id.quality_title);
        holder.valueView = (TextView) itemView.findViewById(R.id.quality_format);
        return holder;
    }
}

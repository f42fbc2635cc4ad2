package androidx.recyclerview.widget;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import app.delegate.Delegate;
import app.dialog.listeners.FastScrollHandler;
import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;
import brivelin.app.media.ImageRequestManager;

/**
 * The app's list scroll listener: kind 1 moves the fast-scroll thumb with the list and shows it
 * for a while; kind 2 loads the thumbnails of the rows about to scroll into view ahead of time.
 */
public final class i extends RecyclerView.OnScrollListener {
    /** How many rows ahead thumbnails are loaded. */
    public static final int PRELOAD_AHEAD = 10;

    public final int kind;
    public final Object target;
    public ImageRequestManager requestManager;
    public FileListAdapter adapter;
    public Delegate sizeProvider;
    private int lastPreloaded = -1;

    public i(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public i(ImageRequestManager requestManager, FileListAdapter adapter, Delegate sizeProvider) {
        this.kind = 2;
        this.target = adapter;
        this.requestManager = requestManager;
        this.adapter = adapter;
        this.sizeProvider = sizeProvider;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind == 1) {
            FastScrollHandler handler = (FastScrollHandler) target;
            if (!handler.scrollable || handler.dragging || dy == 0) {
                return;
            }
            int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            if (range <= 0) {
                return;
            }
            float fraction = recyclerView.computeVerticalScrollOffset() / (float) range;
            handler.container.setY(handler.minTop + fraction * handler.trackLength);
            if (!handler.expanded) {
                handler.expanded = true;
                handler.animateWidth();
            }
            handler.container.removeCallbacks(handler.hideRunnable);
            handler.container.postDelayed(handler.hideRunnable, 2000L);
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || dy <= 0) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int from = Math.max(last + 1, lastPreloaded + 1);
        int to = Math.min(adapter.itemCount, last + 1 + PRELOAD_AHEAD);
        for (int position = from; position < to; position++) {
            FileEntry entry = (FileEntry) adapter.items.get(position);
            if (entry.thumbnailable && entry.model != null) {
                // the same request the list makes for the row, so the row finds it loaded
                RequestOptions options = entry.kind == 4 ? new RequestOptions()
                        : new RequestOptions().transform(new CenterCrop(), new RoundedCorners(adapter.thumbnailSize));
                Object model = entry.uri != null ? entry.uri : entry.kind == 1 ? entry.file : entry;
                ((RequestBuilder) adapter.requestManager.clone()
                        .signature(new ObjectKey(entry.model))
                        .override(sizeProvider.width, sizeProvider.height)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .load(model)
                        .preload(sizeProvider.width, sizeProvider.height);
            }
            lastPreloaded = position;
        }
    }
}

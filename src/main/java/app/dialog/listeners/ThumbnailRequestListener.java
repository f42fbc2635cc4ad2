/*
 * Glide listener for one row's thumbnail load, started from FileListAdapter.onBindViewHolder. The
 * holder may be bound to another entry before the load ends, so both callbacks compare the loaded
 * model with the entry now at the holder's position: by id for a FileEntry, by name for a File and
 * by last path segment for a Uri. Returning true tells Glide the event is handled and the target
 * is left alone; returning false lets Glide update it.
 */
package app.dialog.listeners;

import android.net.Uri;

import app.util.StorageUtils;
import helpers.ChunkRequester;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public final class ThumbnailRequestListener implements RequestListener {
    public final FileListAdapter adapter;
    public final FileViewHolder holder;

    public ThumbnailRequestListener(FileListAdapter adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onResourceReady(Object drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        FileEntry fileEntry;
        if (model instanceof FileEntry) {
            fileEntry = (FileEntry) model;
        } else {
            fileEntry = null;
        }
        FileViewHolder holder = this.holder;
        int position = holder.getBindingAdapterPosition();
        if (position >= 0 && position < adapter.itemCount) {
            FileEntry entry = (FileEntry) adapter.items.get(position);
            // A mismatch, or a model of none of the three types, returns true, so a stale image
            // never lands on the reused row.
            if (fileEntry != null ? fileEntry.id != entry.id :
                    model instanceof File ? !((File) model).getName().equals(entry.file.getName()) :
                    !(model instanceof Uri) ||
                            entry.uri == null ||
                            !((Uri) model).getLastPathSegment().equals(entry.uri.getLastPathSegment())) {
                return true;
            } else {
                // Reset image
                holder.iconContainer.setBackground(null);
                holder.typeIcon.setImageDrawable(null);
                if (fileEntry != null) {
                    bindThumbnail(holder, fileEntry);
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        FileEntry entry;

        if (model instanceof FileEntry) {
            entry = (FileEntry) model;
            // Check by mime for Audio file, thumbnail isn't available
            String mimeType = StorageUtils.getMimeType(entry.name);
            // Audio or unknown-type entries are marked not thumbnailable, so later binds skip the
            // load.
            if (mimeType == null || mimeType.startsWith("audio"))
                entry.thumbnailable = false;
        } else {
            entry = null;
        }
        FileViewHolder holder = this.holder;
        int position = holder.getBindingAdapterPosition();
        if (position >= 0 && position < adapter.itemCount) {
            FileEntry item = (FileEntry) adapter.items.get(position);
            // This is the same match test as in onResourceReady; on a match, false lets Glide
            // apply its own failure handling to the target.
            if (entry == null ? !(model instanceof File ? !((File) model).getName().equals(item.file.getName()) : !(model instanceof Uri) || item.uri == null || !((Uri) model).getLastPathSegment().equals(item.uri.getLastPathSegment())) :
                    entry.id == item.id) {
                if (entry != null) {
                    bindThumbnail(holder, entry);
                }
                return false;
            }
        }
        return true;
    }

    /** Shows the entry's badge (a play mark on videos) over the thumbnail row. */
    public static void bindThumbnail(FileViewHolder holder, FileEntry entry) {
        // This only ever shows the badge and never hides it; onBindViewHolder has already hidden
        // it when badgeRes is -1.
        if (entry.badgeRes != -1) {
            holder.badgeIcon.setImageResource(entry.badgeRes);
            holder.badgeIcon.setVisibility(android.view.View.VISIBLE);
            holder.badgeContainer.setVisibility(android.view.View.VISIBLE);
        }
    }
}

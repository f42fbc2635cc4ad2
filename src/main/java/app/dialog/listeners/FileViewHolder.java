/*
 * Holds one row's cached views for FileListAdapter and sends the row's clicks and long clicks to
 * FileBrowserHelper. Both handlers read the holder's current adapter position and act only when it
 * lies within adapter.itemCount, so a row that is being removed or has no position (-1) is
 * ignored. In that case a long click reports that it was not handled.
 */
package app.dialog.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.filebrowser.util.FileBrowserHelper;

public final class FileViewHolder extends RecyclerView.ViewHolder
        implements View.OnLongClickListener, View.OnClickListener {

    public FileListAdapter adapter;
    public View rootView;
    public View menuButton;

    public View iconContainer;
    public View selectionBadge;
    public ImageView thumbnail;
    public ImageView typeIcon;
    public TextView nameText;
    public TextView detailText;
    public TextView extraText;

    public View badgeContainer;
    public ImageView badgeIcon;
    public TextView labelText;

    @Override
    public final void onClick(View view) {
        int pos = getBindingAdapterPosition();
        if (pos >= 0 && pos < adapter.itemCount) {
            FileBrowserHelper.onItemClick(adapter, pos, this);
        }
    }

    public FileViewHolder(View view) {
        super(view);
    }

    @Override
    public final boolean onLongClick(View v) {
        int pos = getBindingAdapterPosition();
        if (pos >= 0 && pos < adapter.itemCount) {
            return FileBrowserHelper.handleItemSelection(adapter, pos, this);
        }
        return false;
    }
}

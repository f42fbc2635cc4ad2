/*
 * Holds one row's views for DownloadAdapter2 and handles its taps and long presses. A tap first
 * moves the highlight to the row. In selection mode it then toggles the row's selection. Otherwise
 * it opens the finished file, passing other files of the same media kind along, or explains why
 * the file cannot be opened. A long press toggles the item in the multi-select set and enters or
 * leaves selection mode so the delete menu item matches.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.media.R;

import helpers.ChunkRequester;
import brivelin.app.media.AppUtils;

import java.io.File;
import java.util.ArrayList;

public final class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
  public View checkMark;
  public ImageView thumbnail;
  public TextView nameText;
  public TextView detailText;
  public ProgressBar progressBar;
  public TextView speedText;
  public TextView etaText;
  public ImageButton menuButton;
  public DownloadAdapter2 adapter;
  public View itemView;

  public FileViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public final void onClick (View view) {
  	Context context = view.getContext();
    // A negative position means the row is no longer bound. The size check also skips positions
    // made stale by a removal.
    int position = getBindingAdapterPosition();
    if (position >= 0) {
      DownloadAdapter2 adapter = this.adapter;
      if (position < adapter.items.size()) {
        DownloadItem item = (DownloadItem)adapter.items.get(position);
        // The old index must be read before selectedKey changes. Both rows are then re-bound so
        // the old one loses its highlight.
        int oldIndex = adapter.findSelectedIndex();
        adapter.selectedKey = item.key;
        if (oldIndex != position) {
          if (oldIndex != -1) {
            adapter.notifyItemChanged(oldIndex);
          }
          adapter.notifyItemChanged(position);
        }
        // While in selection mode, a tap behaves exactly like a long press.
        if (adapter.selectionMode) {
          onLongClick(view);
          return;
        }
        if (item.path != null) {
          File file = new File(item.path);
          if (file.exists()) {
            String mime = AppUtils.getMimeType(file.getName());
            if (mime != null) {
            if (mime.startsWith("video") || mime.startsWith("audio") || mime.startsWith("image")) {
            	// 1 for audio/video, 0 for images; only files of the same kind are passed along
            	int mediaType = (mime.startsWith("video") || mime.startsWith("audio")) ? 1 : 0;
            	ArrayList<File> allFiles = null;
            	
            	// Collects the other finished items that still exist and have the same kind as the
            	// tapped file. For example, tapping an mp4 gathers mp3 and mkv files but no jpg.
            	// allFiles stays null if nothing matches.
            	for (DownloadItem i: (ArrayList<DownloadItem>) adapter.items) {
                if (i.path != null && !i.key.equals(item.key)) {
            		File f = new File(i.path);
            		if (!f.exists()) continue;
            		String s = AppUtils.getMimeType(f.getName());
                	// Files with an unknown or non-media type are skipped here.
                	if (s == null || !(s.startsWith("video") || s.startsWith("audio") || s.startsWith("image"))) continue;
                	int sumType = (s != null && (s.startsWith("video") || s.startsWith("audio"))) ? 1 : 0;
                	if (mediaType == sumType) {
                		if (allFiles == null) allFiles = new ArrayList<File>();
                		allFiles.add(f);
                	}
            	}
              }
              ChunkRequester.openMedia(context, file, view, allFiles);
              return;
              }
            }
            // Files with an unknown or non-media type go to the general file opener.
            AppUtils.openFile(context, file, false, view, mime, null);
            return;
          }
          // The item finished, but its file has since been removed from disk.
          DialogHelper.showMessage(context, "Message", "File no longer exist.");
          return;
        }
        // The message depends on whether bytes are still arriving or the transfer has stalled or
        // not yet started.
        DialogHelper.showMessage(context, "Message", item.inProgress ? "File transferring still in process." : "Please complete the file transferring first.");
      }
    }
  }

  @Override
  public final boolean onLongClick(View view) {
    int position = getBindingAdapterPosition();
    if (position >= 0) {
      DownloadAdapter2 adapter = this.adapter;
      if (position < adapter.items.size()) {
        DownloadItem item = (DownloadItem)adapter.items.get(position);
        // The first long press turns on selection mode and shows the delete menu item.
        if (!adapter.selectionMode) {
          adapter.activity.menu.findItem(R.id.action_delete).setVisible(true);
          adapter.selectionMode = true;
        }
        if (item.selected) {
          item.selected = false;
        } else {
          item.selected = true;
        }
        adapter.notifyItemChanged(position, item);
        // Clearing the last selected item leaves selection mode and hides the delete action again.
        if (!DownloadAdapter2.hasSelection(adapter)) {
          DownloadAdapter2.exitSelectionMode(adapter);
        }
        // Returning true consumes the press, so no click follows it.
        return true;
      }
    }
    return false;
  }
}

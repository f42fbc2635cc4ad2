/*
 * Handles taps and long presses on folder picker rows. A first tap on a row only moves the
 * highlight; tapping the highlighted row again opens it, after restricted pickers map the chosen
 * path to a permitted place. A long press marks the row as selected and then runs the tap logic,
 * so it opens the folder at once. A row whose directory no longer exists instead passes the
 * current path and null to com.bumptech.glide.d_2.k.
 */
package app.dialog.listeners;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import helpers.ChunkRequester;

import brivelin.app.media.AppHelper;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import text.StringFormatter;

import java.io.File;

public final class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public View rootView;
    public TextView nameView;
    public View highlightView;
    public RelativeLayout iconContainer;
    public ImageView iconView;
    public FolderPickerDialog controller;

    public void onClick(View v) {
        String selected;
        String selected2;
        // A negative position means the holder is not bound, and positions at or past fileCount
        // are ignored.
        int pos = getBindingAdapterPosition();
        if (pos >= 0) {
            FolderAdapter adp = (FolderAdapter) controller.adapter;
            if (pos < adp.fileCount) {
                FolderPickerDialog dlg = controller;
                selected = dlg.getSelectedPath();
                int mode = FolderPickerDialog.sortMode;
                File item = (File) ((FolderAdapter) dlg.adapter).files.get(pos);
                String selectedPath = null;
                if (!item.exists()) {
                    com.bumptech.glide.d_2.k(mode, dlg, selected, null);
                    return;
                }
                // Records the tapped entry for the current folder as path, "<|ph|>" and row index,
                // e.g. /storage/emulated/0/Music<|ph|>3.
                String tracked = item.getPath() + "<|ph|>" + pos;
                ((FolderAdapter)dlg.adapter).selectedPaths.put(selected, tracked);
                FolderAdapter qwadap1 = (FolderAdapter)dlg.adapter;
                int prevPos = qwadap1.selectedPosition;
                // Selection comes first: a different row is highlighted, the old and new rows are
                // redrawn, and the method stops there.
                if (pos != prevPos) {
                    qwadap1.selectedPosition = pos;
                    qwadap1.notifyItemChanged(pos);
                    if (prevPos != -1) {
                        ((FolderAdapter)dlg.adapter).notifyItemChanged(prevPos);
                        return;
                    }
                    return;
                }
                selected2 = item.getAbsolutePath();
                // Only restricted pickers rewrite the chosen path before opening it.
                if (dlg.restricted) {
                    // When AppHelper.isAndroidR() holds, a storage root maps to its Download
                    // folder, a path inside any root's Download folder stays as it is, and
                    // anything else falls back to storageRoot. For example, /storage/emulated/0
                    // becomes /storage/emulated/0/Download.
                    if (AppHelper.isAndroidR()) {
                        boolean isDownloadVolume = false;
                        for (String rootPath : StorageAccess.storageRoots) {
                            if (rootPath.equalsIgnoreCase(selected2)) {
                                selected2 = new File(rootPath, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                                isDownloadVolume = true;
                                break;
                            }
                        }
                        if (!isDownloadVolume) {
                            for (String storageRoot : StorageAccess.storageRoots) {
                                if (selected2.startsWith(new File(storageRoot,
                                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                                    isDownloadVolume = true;
                                    break;
                                }
                            }
                        }
                        if (!isDownloadVolume) {
                            selected2 = FileqwertFolderActivityQw.storageRoot;
                        }
                    } else if (!StorageAccess.isWritable(selected2)) {
                        // Otherwise an unwritable path is replaced by a fixed Android/data
                        // subfolder of the first root that prefixes it, if that folder exists.
                        // This prefix test is case-sensitive, unlike startsWithIgnoreCase. When no
                        // replacement is found, an error alert is shown and nothing opens.
                        for (String storageRoot : StorageAccess.storageRoots) {
                            if (selected2.startsWith(storageRoot)) {
                                String dataDir = StringFormatter.join(storageRoot, "/Android/data/brivelin.app.lee");
                                if (new File(dataDir).exists()) {
                                    selectedPath = dataDir;
                                }
                                break;
                            }
                        }
                        if (selectedPath == null) {
                            Context context = v.getContext();
                            String message = "Sorry, you can't choose this location==" + selected2
                                    + StorageAccess.storageRoots.length;
                            ChunkRequester.showAlertDialog(context, "Error", message);
                            return;
                        }
                        selected2 = selectedPath;
                    }
                }
                // The final path and the folder being left are passed on with the shared sortMode.
                com.bumptech.glide.d_2.k(mode, dlg, selected2, selected);
            }
        }
    }

    public boolean onLongClick(View v) {
        FolderPickerDialog dlg;
        String selected;
        int pos = getBindingAdapterPosition();
        if (pos >= 0) {
            dlg = controller;
            FolderAdapter qwadap = (FolderAdapter)dlg.adapter;
            if (pos < qwadap.fileCount) {
                File item = (File) qwadap.files.get(pos);
                if (!item.exists()) {
                    selected = dlg.getSelectedPath();
                    int mode = FolderPickerDialog.sortMode;
                    com.bumptech.glide.d_2.k(mode, dlg, selected, null);
                    return true;
                }
                ((FolderAdapter)dlg.adapter).selectedPosition = pos;
                // Because selectedPosition was just set to pos, onClick sees an already selected
                // row and opens it at once.
                onClick(v);
                return true;
            }
        }
        // Unbound or out-of-range positions leave the long press unhandled.
        return false;
    }

    public FolderViewHolder(View ul) {
        super(ul);
    }
}

/*
 * Supplies the folder picker's RecyclerView with one row per directory and draws storage volumes
 * with free-space labels when the listed folder is the storage root. setFiles copies the list,
 * clears the selection and derives atRoot from the path label's tag, so it must run after that tag
 * is set for the new folder. Rows are drawn from files, selectedPosition and atRoot. Clicks go to
 * FolderViewHolder, which moves selectedPosition and records picks in selectedPaths.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.media.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import brivelin.app.media.AppUtils;
import text.Strings;
import text.StringFormatter;
import volumes.AdShowRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FolderAdapter extends RecyclerView.Adapter {
    public FolderPickerDialog controller;
    public ArrayList files;
    /**
     * Cached size of files; getItemCount and the holders' bounds checks rely on it.
     */
    public int fileCount;
    /**
     * Index of the highlighted row, or -1 for none; every setFiles call resets it.
     */
    public int selectedPosition;
    public HashMap lastPaths;

    /**
     * Maps a folder path to the last entry tapped there, stored by FolderViewHolder as entry path,
     * "<|ph|>" and row index.
     */
    public HashMap selectedPaths;

    public boolean atRoot;

    public void setFiles(ArrayList files) {
        FolderPickerDialog dlg = controller;
        // Shows the fast-scroll thumb of the controller's scroll handler when one exists.
        FastScrollHandler touchHelper = (FastScrollHandler) dlg.touchHelper;
        if (touchHelper != null) {
            touchHelper.showThumb();
        }
        // Copying keeps later changes to the caller's list from reaching the adapter without a
        // notify.
        this.files = new ArrayList(files);
        int size = this.files.size();
        this.fileCount = size;
        this.selectedPosition = -1;

        Object tag = ((TextView) dlg.pathView).getTag();
        String path = (tag != null) ? (String) tag : null;
        // A missing tag also counts as being at the root.
        this.atRoot = path == null || path.equals(FileqwertFolderActivityQw.storageRoot);
    }

    public int getItemCount() {
        return this.fileCount;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder qwViewHolder, int i) {
        FolderViewHolder holder = (FolderViewHolder) qwViewHolder;
        holder.getClass();
        File file = (File) this.files.get(i);
        String name = file.getName();
        int commandBarIconRes = 2131231130;

        // At the root, row 0 keeps the first icon. Later rows pick between two other icons
        // depending on whether AppUtils.usbVolume names this entry, compared ignoring case.
        if (this.atRoot) {
            if (i != 0) {
                AdShowRequest command = AppUtils.usbVolume;
                if (command != null) {
                    if (command.fileName != null && command.fileName.equalsIgnoreCase(file.getName())) {
                        commandBarIconRes = 2131231132;
                    } else {
                        commandBarIconRes = 2131231131;
                    }
                } else {
                    commandBarIconRes = 2131231131;
                }
            }
            String volumeName = AppUtils.getStorageName(file);
            if (volumeName != null) {
                name = volumeName;
            }
            FolderPickerDialog controller = FolderAdapter.this.controller;

            // The label, replaced by AppUtils' volume name when one exists, is joined with a "
            // (Free <size>)" text built from the usable space through Formatter.formatFileSize.
            name = StringFormatter.join(name, Strings.concat(
                    " (Free ",
                    Formatter.formatFileSize((Activity) controller.activity, file.getUsableSpace()),
                    ")"));
        }
        FolderPickerDialog controller = FolderAdapter.this.controller;

        Drawable drawable = null;

        if (FolderAdapter.this.selectedPosition == i) {
            drawable = ((Activity) controller.activity).getDrawable(2131231287);
        }

        // Null is set for unselected rows, so a recycled view does not keep an old highlight.
        holder.highlightView.setBackground(drawable);

        holder.nameView.setText(name);

        // Root rows and ordinary folder rows use separate background and icon drawables.
        if (FolderAdapter.this.atRoot) {
            holder.iconContainer.setBackground(((Activity) controller.activity).getDrawable(2131231318));

            holder.iconView.setImageDrawable(((Activity) controller.activity).getDrawable(commandBarIconRes));

            return;
        }
        holder.iconContainer.setBackground(((Activity) controller.activity).getDrawable(2131231105));
        holder.iconView.setImageDrawable(((Activity) controller.activity).getDrawable(2131231117));

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View grp1 = LayoutInflater.from(viewGroup.getContext()).inflate(2131558493, viewGroup, false);

        FolderViewHolder qwViewHolder = new FolderViewHolder(grp1);
        qwViewHolder.controller = this.controller;

        // The holder serves as both the click and the long-click listener of the whole row.
        grp1.setOnClickListener(qwViewHolder);
        grp1.setOnLongClickListener(qwViewHolder);
        qwViewHolder.rootView = grp1;
        qwViewHolder.nameView = (TextView) grp1.findViewById(R.id.txt);
        qwViewHolder.highlightView = grp1.findViewById(R.id.item_highlight);
        qwViewHolder.iconContainer = (RelativeLayout) grp1.findViewById(R.id.icon_container);
        qwViewHolder.iconView = (ImageView) grp1.findViewById(R.id.icon_img);
        return qwViewHolder;
    }
}

/*
 * Binds the FileEntry rows of a folder listing into a RecyclerView and loads their thumbnails with
 * Glide. resetItems and setItems swap the backing list and cache its size in itemCount, which
 * getItemCount, the view holders and ThumbnailRequestListener use as the range of valid positions.
 * addOrRemoveItem edits the list in place and keeps pendingIndices and selectedIndex in step with
 * the shifted positions. When the current path equals the storage root, every row uses view type 1
 * and is drawn as a storage volume with its free and total space. placeholderByFolder records the
 * selected file and its index for each folder path.
 */
package app.dialog.listeners;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.ActionMode;
import volumes.AdShowRequest;
import app.util.StorageUtils;
import storage.BitmapSaver;
import com.bumptech.glide.RequestBuilder;
import brivelin.app.media.ImageRequestBuilder;
import brivelin.app.media.ImageRequestManager;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import text.StringFormatter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileListAdapter extends RecyclerView.Adapter {
    public final FileqwertFolderActivityQw activity;
    public final ImageRequestBuilder requestManager;

    public ActionMode callback;

    public ArrayList items;

    /**
     * Positions of entries whose selectionIndex is set; each entry's selectionIndex is kept equal
     * to its position as rows are inserted or removed.
     */
    public ArrayList pendingIndices;

    public ArrayList extraItems;

    /**
     * True while the listed folder is the storage root; it switches rows to the storage layout and
     * binding.
     */
    public boolean inRootFolder = false;
    /**
     * Keyed by folder path; the current folder's entry is dropped when the list is emptied.
     */
    public final HashMap savedPositions;
    /**
     * Maps a folder path to a "file path<|ph|>index" string written by savePlaceholder.
     */
    public final HashMap placeholderByFolder;
    public final Drawable selectedBackground;
    /**
     * Position of the selected row, or -1 when nothing is selected.
     */
    public int selectedIndex = -1;

    /**
     * Cached items.size(), refreshed after every list change and used as the upper bound for
     * positions.
     */
    public int itemCount = 0;

    /**
     * Incremented on each resetItems call, so it counts full reloads.
     */
    public int loadCount = 0;
    public int thumbnailSize = 0;

    /**
     * Each bind clones requestManager, so the request built here from asDrawable is shared by all
     * rows. thumbnailSize comes from a dimension resource and is later used as the corner radius
     * of the thumbnails.
     */
    public FileListAdapter(FileqwertFolderActivityQw activity, ArrayList items, ImageRequestManager manager) {
        savedPositions = new HashMap<>();
        placeholderByFolder = new HashMap<>();
        this.activity = activity;
        requestManager = manager.asDrawable();
        thumbnailSize = activity.getResources().getDimensionPixelSize(2131165438);
        resetItems(items);
        selectedBackground = activity.getDrawable(2131231287);
    }

    /**
     * Root rows always use type 1; otherwise the activity's layoutType picks the row layout that
     * onCreateViewHolder inflates.
     */
    @Override
    public final int getItemViewType(int position) {
        return inRootFolder ? 1 : activity.layoutType;
    }

    /**
     * Full reload: installs a fresh pendingIndices list, clears the selection and works out
     * inRootFolder from the current path. Unlike setItems, it keeps the folder's saved
     * placeholder.
     */
    public final void resetItems(ArrayList items) {
        loadCount++;
        FileqwertFolderActivityQw activity = this.activity;

        String path = activity.getCurrentPath();
        // A null path never counts as the root.
        this.inRootFolder = path != null && path.equals(FileqwertFolderActivityQw.storageRoot);

        FastScrollHandler scrollController = activity.scrollController;
        if (scrollController != null) scrollController.showThumb();

        pendingIndices = new ArrayList();
        selectedIndex = -1;

        this.items = items;
        itemCount = items.size();
    }

    /**
     * Swaps in a new list for the same folder: pending indices are cleared in place and this
     * folder's placeholder is dropped, but inRootFolder stays as it was. pendingIndices already
     * exists because the constructor calls resetItems.
     */
    public final void setItems(ArrayList items) {
        FileqwertFolderActivityQw activity = this.activity;
        FastScrollHandler scrollController = activity.scrollController;
        if (scrollController != null) scrollController.showThumb();

        pendingIndices.clear();
        selectedIndex = -1;

        this.items = items;
        itemCount = items.size();
        placeholderByFolder.remove(activity.getCurrentPath());
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    /**
     * Example: index 3 with /sdcard/a.jpg stores "/sdcard/a.jpg<|ph|>3" under the current folder
     * path and replaces any earlier value for that folder.
     */
    public final void savePlaceholder(int index, File file) {
        String path = file.getPath();
        placeholderByFolder.put(activity.getCurrentPath(), path + "<|ph|>" + index);
    }

    /**
     * Starts from the entry's own icons and texts and overrides them for root rows.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder vh = (FileViewHolder) holder;
        FileEntry item = (FileEntry) items.get(position);

        int backgroundRes = item.backgroundRes;
        int iconRes = item.typeIconRes;
        String name = item.name;
        String detail = item.detailText;
        String extra = item.extraText;

        if (inRootFolder) {
            int storageIcon;
            // The first root row gets its own icon; any other volume gets the USB icon when its
            // folder name matches StorageUtils.usbVolume's fileName, ignoring case.
            if (position == 0) {
                storageIcon = 2131231130;
            } else {
                AdShowRequest usb = StorageUtils.usbVolume;
                String usbName = (usb != null) ? usb.fileName : null;
                boolean isUsb = (usbName != null) &&
                        usbName.equalsIgnoreCase(item.file.getName());
                storageIcon = isUsb ? 2131231132 : 2131231131;
            }

            String storageName = StorageUtils.getStorageName(item.file);
            // Keeps the entry's own name when no storage name is known.
            if (storageName != null) name = storageName;

            long freeBytes = item.file.getUsableSpace();
            String freeText = android.text.format.Formatter.formatFileSize(activity, freeBytes);
            String totalText = android.text.format.Formatter.formatFileSize(activity, item.file.getTotalSpace());

            backgroundRes = 2131231317;
            iconRes = storageIcon;
            extra = null;
            // The detail line reads like "Free 12 GB, Total 64 GB", built from getUsableSpace and
            // getTotalSpace.
            detail = StringFormatter.format("Free ", freeText, ", Total ", totalText);
        }

        vh.selectionBadge.setVisibility(item.selectionIndex != -1 ? View.VISIBLE : View.GONE);
        vh.iconContainer.setBackground(activity.getDrawable(backgroundRes));
        vh.typeIcon.setImageResource(iconRes);

        ImageView thumb = vh.thumbnail;
        // Clears the old bitmap first, because a recycled holder would otherwise show another
        // row's image until the new load ends.
        thumb.setImageBitmap(null);

        vh.nameText.setText(name);
        vh.detailText.setText(detail);
        vh.extraText.setText(extra);

        // Selected rows and checked rows share the one selectedBackground drawable.
        if (item.selected || item.checked)
            vh.rootView.setBackground(selectedBackground);
        else
            vh.rootView.setBackground(null);

        int badgeRes = item.badgeRes;
        View badgeContainer = vh.badgeContainer;
        ImageView badgeIcon = vh.badgeIcon;

        // A badgeRes of -1 means no badge, so the icon and its container are both hidden.
        if (badgeRes != -1) {
            badgeIcon.setImageResource(badgeRes);
            badgeIcon.setVisibility(View.VISIBLE);
            badgeContainer.setVisibility(View.VISIBLE);
        } else {
            badgeIcon.setImageDrawable(null);
            badgeIcon.setVisibility(View.GONE);
            badgeContainer.setVisibility(View.GONE);
        }

        if (item.label != null) {
            TextView labelText = vh.labelText;
            labelText.setText(item.label);
            labelText.setVisibility(View.VISIBLE);
        } else {
            vh.labelText.setVisibility(View.GONE);
        }

        // Only kinds 2 and 3 show the menu button.
        if (item.kind == 3 || item.kind == 2) {
            vh.menuButton.setVisibility(View.VISIBLE);
        } else
            vh.menuButton.setVisibility(View.GONE);

        if (item.thumbnailable && item.model != null) {
            thumb.setClipToOutline(true);
            // An unlabeled temporary entry has its cached bitmap file deleted before loading, so
            // that file is not reused for the image.
            if (item.label == null && item.temporary) {
                File cacheFile = BitmapSaver.getCacheFile(activity, item.model);
                if (cacheFile.exists())
                    cacheFile.delete();
            }
            RequestOptions transforms;

            File file = item.file;
            // The signature comes from item.model, so a changed model is treated as a different
            // image.
            ObjectKey fileModel = new ObjectKey(item.model);

            // Kind 4 loads with no crop or rounding; every other kind is center-cropped with
            // corners of radius thumbnailSize.
            if (item.kind == 4) {
                transforms = new RequestOptions();
            } else {
                transforms = new RequestOptions().transform(
                        new CenterCrop(),
                        new RoundedCorners(thumbnailSize)
                );
            }
            // The size override uses the activity's static thumbSizePx and gapPx for every row.
            RequestBuilder imageRequest = (RequestBuilder) requestManager.clone()
                    .signature(fileModel)
                    .override(FileqwertFolderActivityQw.thumbSizePx, FileqwertFolderActivityQw.gapPx)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(transforms)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // Load from the content Uri if there is one, else from the file or the entry itself
            ImageRequestBuilder thumbRequest = (ImageRequestBuilder) imageRequest.load(
                    (item.uri != null) ? item.uri : ((item.kind == 1) ? file : item));
            // The listener checks, once the load ends, that the holder still shows the same entry
            // before it touches the holder's views.
            thumbRequest.listener(new ThumbnailRequestListener(this, vh))
                    .into(thumb);
        }
    }

    /**
     * Each holder gets a back reference to this adapter and handles its own clicks and long
     * clicks; the view lookups run once here and are cached in the holder's fields.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FileqwertFolderActivityQw act = this.activity;
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(act).inflate(2131558490, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(act).inflate(2131558489, parent, false);
        } else {
            view = null;
        }
        FileViewHolder vh = new FileViewHolder(view);
        vh.adapter = this;
        view.setOnLongClickListener(vh);
        view.setOnClickListener(vh);
        vh.rootView = view;
        vh.menuButton = view.findViewById(2131362707);
        vh.iconContainer = view.findViewById(2131362506);
        vh.selectionBadge = view.findViewById(2131362499);
        vh.thumbnail = view.findViewById(2131362554);
        vh.typeIcon = view.findViewById(2131362555);
        vh.nameText = view.findViewById(2131362556);
        vh.detailText = view.findViewById(2131362557);
        vh.extraText = view.findViewById(2131362558);
        vh.badgeContainer = view.findViewById(2131362511);
        vh.badgeIcon = view.findViewById(2131362528);
        vh.labelText = view.findViewById(2131362520);
        vh.menuButton.setOnClickListener(new com.google.android.material.datepicker.j(6, vh));
        return vh;
    }

    // Add and remove item with position while having to keep ArrayList, then count and selectionIndex
    public final void addOrRemoveItem(FileEntry item, int index) {
        // There are four cases: a non-null item with an index is inserted there, a non-null item
        // with -1 is appended, a null item with -1 empties the list and forgets this folder's
        // saved position and placeholder, and a null item with an index removes that row.
        FileqwertFolderActivityQw act = this.activity;
        FastScrollHandler scrollController = act.scrollController;
        if (scrollController != null)
            scrollController.showThumb();

        if (item != null) {
            if (index != -1) {
                // Add logic
                for (int i = 0, size = pendingIndices.size(); i < size; i++) {
                    int idx = (int) pendingIndices.get(i);
                    if (index <= idx) {
                        int newIndex = idx + 1;
                        ((FileEntry) items.get(idx)).selectionIndex = newIndex;
                        pendingIndices.set(i, newIndex);
                    }
                }
                items.add(index, item);

                // The selection shifts the same way: selectedIndex 3 with an insert at 3 becomes
                // 4.
                if (selectedIndex != -1 && index <= selectedIndex)
                    selectedIndex++;
            } else {
                // Appending moves no existing position, so the indices stay as they are.
                items.add(item);
            }
        } else if (index == -1) {
            // New lists are created instead of calling clear(), so a list passed in earlier is not
            // emptied.
            items = new ArrayList();
            pendingIndices = new ArrayList();
            selectedIndex = -1;
            // Remove the saved placeholder item
            savedPositions.remove(act.getCurrentPath());
            placeholderByFolder.remove(act.getCurrentPath());
        } else {
            if (index == -1)
                index = items.indexOf(null);
            if (index != -1) {
                // The removed row's own index is dropped by value (Integer.valueOf picks
                // remove(Object) over remove(int)), then later indices shift down. Example:
                // pending [2, 4, 7] after removing 4 becomes [2, 6].
                pendingIndices.remove(Integer.valueOf(index));

                for (int i = 0, size = pendingIndices.size(); i < size; i++) {
                    int idx = (int) pendingIndices.get(i);
                    if (index < idx) {
                        int newIndex = idx - 1;
                        ((FileEntry) items.get(idx)).selectionIndex = newIndex;
                        pendingIndices.set(i, newIndex);
                    }
                }

                // Removing the selected row clears the selection; removing an earlier row moves it
                // down by one.
                if (index == selectedIndex)
                    selectedIndex = -1;
                else if (index < selectedIndex)
                    selectedIndex--;

                // The row is removed only when the index lies below the count cached before this
                // call.
                if (index < itemCount)
                    items.remove(index);
            }
        }
        // After any change the current selection is saved again as this folder's placeholder, with
        // its new index.
        if (selectedIndex != -1)
            savePlaceholder(selectedIndex, ((FileEntry) items.get(selectedIndex)).file);

        // itemCount is refreshed last, so it matches the list for the next bind.
        itemCount = items.size();
    }
}

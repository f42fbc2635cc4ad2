/*
 * Supplies a fixed list of five setting rows to a RecyclerView. The constructor builds the items
 * once from the host activity. onCreateViewHolder inflates a row and wires an OptionViewHolder to
 * its click listener and views, and onBindViewHolder copies an item's icon, title and subtitle
 * into them. pickSaveFolder is a static helper the holder calls to open a folder picker next to
 * the current save location.
 */
package brivelin.app.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.dialog.listeners.FolderPickerDialog;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import app.settings.SettingItem;

import java.io.File;

public final class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final InstafbAppSettingsActivityQw activity;
    /**
     * The fixed length sets getItemCount, and OptionViewHolder range-checks click positions
     * against it.
     */
    public final SettingItem[] options = new SettingItem[5];

    public OptionsAdapter(InstafbAppSettingsActivityQw activity) {
        this.activity = activity;
        SettingItem[] settingItemArr = this.options;
        SettingItem item1 = new SettingItem(activity, 1);
        SettingItem item2 = new SettingItem(activity, 2);
        SettingItem item3 = new SettingItem(activity, 5);
        SettingItem item4 = new SettingItem(activity, 6);
        // Display order by constructor argument is 7, 1, 2, 5, 6. The item built with 7 sits at
        // index 0 although it is created last.
        settingItemArr[0] = new SettingItem(activity, 7);
        settingItemArr[1] = item1;
        settingItemArr[2] = item2;
        settingItemArr[3] = item3;
        settingItemArr[4] = item4;
    }

    public static void pickSaveFolder(Activity activity) {
        String path = MainActivity.getSaveLocation(activity);
        // The picker opens one level above the current save path; for example /a/b/c opens at
        // /a/b.
        String parent = new File(path).getParent();
        // Falls back to storageRoot when the path has no parent, the parent no longer exists, or
        // the parent is the filesystem root.
        if (parent == null || !new File(parent).exists() || parent.equals("/")) {
            parent = FileqwertFolderActivityQw.storageRoot;
        }
        FolderPickerDialog folderDialog = new FolderPickerDialog(activity, null);
        folderDialog.restricted = true;
        folderDialog.showFolderPicker(parent, null, "Save to:");
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(2131558522, parent, false);
        OptionViewHolder holder = new OptionViewHolder(view);
        holder.adapter = this;
        // The holder is the row's click listener, and its adapter field is set above before any
        // click can reach it.
        view.setOnClickListener(holder);
        holder.icon = (ImageView) view.findViewById(2131361924);
        holder.titleView = (TextView) view.findViewById(2131361926);
        holder.subtitleView = (TextView) view.findViewById(2131361925);
        return holder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OptionViewHolder holder = (OptionViewHolder) viewHolder;
        SettingItem option = this.options[position];
        // size is used as the icon resource id, and keys and values as title and subtitle. The
        // casts throw if those fields hold anything other than Strings.
        holder.icon.setImageResource(option.size);
        holder.titleView.setText((String) option.keys);
        holder.subtitleView.setText((String) option.values);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.options.length;
    }
}

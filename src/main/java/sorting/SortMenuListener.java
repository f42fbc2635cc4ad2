package sorting;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.dialog.listeners.ActionClickListener;
import app.dialog.listeners.FolderPickerDialog;
import brivelin.app.media.R;
import com.bumptech.glide.FileManagerStatics;

/**
 * The folder picker's sort menu: by date or by name; the folder shown is listed again in the
 * order picked, which later pickers keep.
 */
public final class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ActionClickListener owner;
    public final int sortMode;
    public final String path;

    public SortMenuListener(ActionClickListener owner, int sortMode, String path) {
        this.owner = owner;
        this.sortMode = sortMode;
        this.path = path;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int mode = item.getItemId() == R.id.picker_sort_by_date ? 0 : 1;
        if (mode != sortMode) {
            FolderPickerDialog.sortMode = mode;
            FileManagerStatics.k(mode, owner.controller, path, null);
        }
        return true;
    }
}

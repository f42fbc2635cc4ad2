/*
 * Popup menu handler that maps each editing or conversion item to the matching MediaUtils call for
 * the same file. The anchor view travels only to the GIF prompt.
 */
package app.allevex;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import compat.HostActivity;
import brivelin.app.media.R;
import java.io.File;

public final class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final HostActivity activity;
    public final File file;
    public final View anchorView;
    public MenuClickListener(HostActivity activity, File file, View anchor) {
        this.activity = activity;
        this.file = file;
        this.anchorView = anchor;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // A null mode opens the plain video editor, while the GIF prompt's confirm path passes
            // "gif".
            case R.id.action_edit_video -> MediaUtils.openEditor(this.activity, this.file, null);
            case R.id.action_edit_gif -> MediaUtils.showGifPrompt(this.activity, this.file, this.anchorView);
            case R.id.action_convert_mp4 -> MediaUtils.startMp4Convert(this.activity, this.file);
            case R.id.action_convert_mp3 -> MediaUtils.startMp3Convert(this.activity, this.file);
            case R.id.action_resize_video -> MediaUtils.startResize(this.activity, this.file);
            default -> {
            }
        }
        // Returns true for every item, unknown ids included, so each click counts as handled.
        return true;
    }
}

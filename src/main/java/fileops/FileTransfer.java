package fileops;

import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.FolderPickerDialog;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.ArrayList;

/**
 * Copy to / Move to of the action mode: the folder picker opens to choose the target; its
 * Confirm starts the transfer (DialogClickListener mode 5).
 */
public final class FileTransfer {
    private FileTransfer() {
    }

    /**
     * The picker gets the folder shown followed by the selected items, so it does not offer the
     * items themselves as a target.
     */
    public static void copyOrMove(FileListAdapter adapter, boolean move) {
        FileqwertFolderActivityQw activity = adapter.activity;
        String path = activity.getCurrentPath();
        if (path == null || adapter.pendingIndices.isEmpty()) {
            return;
        }
        ArrayList initialFiles = new ArrayList();
        initialFiles.add(new File(path));
        for (Object index : adapter.pendingIndices) {
            initialFiles.add(((FileEntry) adapter.items.get((Integer) index)).file);
        }
        new FolderPickerDialog(activity, initialFiles).showFolderPicker(path, move ? "move" : "copy", move ? "Move To" : "Copy To");
    }
}

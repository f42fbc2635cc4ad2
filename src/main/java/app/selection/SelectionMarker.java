package app.selection;

import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;

import java.util.ArrayList;

/**
 * Marks the entries picked for copy or move (their rows stay highlighted while the user goes to
 * the target folder) and clears the marks again.
 */
public final class SelectionMarker {
    private SelectionMarker() {
    }

    public static void mark(FileListAdapter adapter, ArrayList entries) {
        setChecked(entries, true);
    }

    public static void unmark(FileListAdapter adapter, ArrayList entries) {
        setChecked(entries, false);
    }

    private static void setChecked(ArrayList entries, boolean checked) {
        if (entries == null) {
            return;
        }
        for (Object entry : entries) {
            ((FileEntry) entry).checked = checked;
        }
    }
}

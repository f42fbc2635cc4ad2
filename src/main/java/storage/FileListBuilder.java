package storage;

import android.content.Context;
import android.net.Uri;

import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Lists of the file manager: the selected entries of a transfer, the saved media durations,
 * and space checks of a save folder.
 */
public final class FileListBuilder {
    /** Below this much free space a save folder counts as full. */
    public static final long LOW_STORAGE_BYTES = 10L * 1024 * 1024;

    private FileListBuilder() {
    }

    /**
     * The entries selected in the list, in selection order. With transfer kind 2 (skip existing)
     * and a target folder, entries whose name is taken there are left out.
     */
    public static ArrayList build(FileListAdapter adapter, File targetDir, int transferKind) {
        ArrayList entries = new ArrayList();
        for (Object index : adapter.pendingIndices) {
            FileEntry entry = (FileEntry) adapter.items.get((Integer) index);
            if (transferKind == 2 && targetDir != null && new File(targetDir, entry.file.getName()).exists()) {
                continue;
            }
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Saves the selected WhatsApp statuses: they are copied (keeping both on a name clash) into the
     * app's save folder.
     */
    public static void saveSelected(FileListAdapter adapter, boolean move) {
        FileqwertFolderActivityQw activity = adapter.activity;
        adapter.extraItems = build(adapter, null, -1);
        File saveDir = new File(MainActivity.getSaveLocation(activity));
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        FileqwertFolderActivityQw.copyMoveMode = 1;
        com.bumptech.glide.c_2.q(saveDir, adapter, move ? "cp_move" : "cp_copy", 0, null);
        if (adapter.callback != null) {
            adapter.callback.finish();
        }
    }

    /**
     * Writes the cached media durations ("path=duration" lines) to the app file fileName, which
     * the next folder load reads back; the header, when given, goes first.
     */
    public static void saveList(Context context, String fileName, String header, Map entries) {
        StringBuilder builder = new StringBuilder();
        if (header != null) {
            builder.append(header).append('\n');
        }
        for (Object item : entries.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(builder.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A MediaStore content uri (content://media/...). */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /** True when the folder (or the volume it is on) has less than LOW_STORAGE_BYTES free. */
    public static boolean isStorageLow(Context context, String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir != null && dir.getUsableSpace() < LOW_STORAGE_BYTES;
    }
}

package app.proxy;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileItemState;
import app.dialog.listeners.FileListAdapter;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Walks folder trees for transfers, and places and removes list entries around them.
 */
public final class FileTreeWalker {
    private FileTreeWalker() {
    }

    /**
     * Walks dir depth first. Every folder (dir first, parents before children) goes to dirs when
     * given; every file is counted into state (file count, total size, the files list) when
     * given.
     */
    public static void walk(File dir, ArrayList dirs, FileItemState state) {
        if (dirs != null) {
            dirs.add(dir);
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (state != null) {
                    state.folderCount++;
                }
                walk(child, dirs, state);
            } else if (state != null) {
                state.progress++;
                state.sizeBytes += child.length();
                if (state.children != null) {
                    state.children.add(child);
                }
            }
        }
    }

    /**
     * Where new entries go in the list: the first fully visible row, so they are seen; 0 when no
     * row is fully visible.
     */
    public static int getInsertPosition(FileqwertFolderActivityQw activity) {
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        int position = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }
        FileListAdapter adapter = activity.browserState;
        if (position < 0 || adapter == null || position > adapter.itemCount) {
            return 0;
        }
        return position;
    }

    /** Removes from the list the entries of files that are gone (moved or deleted). */
    public static void updateEntries(FileListAdapter adapter, ArrayList entries) {
        for (Object item : entries) {
            FileEntry entry = (FileEntry) item;
            if (entry.file.exists()) {
                continue;
            }
            int index = adapter.items.indexOf(entry);
            if (index != -1) {
                adapter.addOrRemoveItem(null, index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    /** An object of the interface type whose calls go to the handler. */
    public static Object castTo(Class type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
    }
}

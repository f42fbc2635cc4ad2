package fileops;

import android.net.Uri;

import app.dialog.listeners.StorageAccess;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

/**
 * Starts a copy or move of the selected items into a folder picked in the folder picker (before
 * Android 11).
 */
public final class FileOpsHelper {
    private FileOpsHelper() {
    }

    /**
     * A folder the app cannot write by path needs its volume's grant first; without it
     * "error_perm" comes back (the user was asked), else the transfer starts and null comes back.
     */
    public static String runTransfer(FileqwertFolderActivityQw activity, File target, int ask, boolean copy, boolean move) {
        String path = target.getAbsolutePath();
        Uri uri = null;
        if (!StorageAccess.isWritable(path)) {
            uri = StorageAccess.requestSafAccess(activity, path, false, false);
            if (uri == null) {
                return "error_perm";
            }
        }
        com.bumptech.glide.c_2.q(target, activity.browserState, copy ? "copy" : "move", ask, uri);
        return null;
    }
}

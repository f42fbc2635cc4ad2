/*
 * Handles keys for two kinds of dialog, chosen by mode. Mode 0 makes the folder picker's Back key
 * climb one folder at a time and cancel the dialog when it cannot. Other modes let one key click
 * an AlertDialog's button -1. The target is cast according to the mode, so mode and target type
 * must match.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;
    public final Object target;

    public DialogKeyListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (this.mode) {
            case 0x0: {
                int action = event.getAction();
                boolean isHandled = false;
                // Down events do nothing and return false; all work happens on the release, so one
                // press acts once.
                if (action != KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        FolderPickerDialog ctrl = (FolderPickerDialog) this.target;

                        String currentPath = ctrl.getSelectedPath();
                        if (currentPath != null) {
                            if (!currentPath.equals(FileqwertFolderActivityQw.storageRoot)) {
                                File currentDir = new File(currentPath);
                                String parentPath = currentDir.getParent();

                                // Navigation happens only below the storage root and when a parent
                                // exists; in every other case a Back release cancels the dialog.
                                if (parentPath != null) {
                                    // The parent is swapped for storageRoot when a restricted
                                    // picker cannot write there, or when the parent appears in
                                    // restrictedPaths. For example, leaving
                                    // /storage/emulated/0/Music when /storage/emulated/0 is listed
                                    // lands on storageRoot.
                                    if (!ctrl.restricted || StorageAccess.isWritable(parentPath)) {
                                        for (String restrictedPath : FileqwertFolderActivityQw.restrictedPaths) {
                                            if (restrictedPath.equals(parentPath)) {
                                                parentPath = FileqwertFolderActivityQw.storageRoot;
                                                break;
                                            }
                                        }
                                    } else {
                                        parentPath = FileqwertFolderActivityQw.storageRoot;
                                    }
                                    int mode = FolderPickerDialog.sortMode;
                                    // Unlike the home button, this passes the shared sortMode,
                                    // with the folder being left as the last argument.
                                    com.bumptech.glide.d_2.k(mode, ctrl, parentPath, currentPath);
                                    isHandled = true;
                                }
                            }
                        }
                    }
                    if (!isHandled && keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();
                    }
                }
                return isHandled;
            }
            default: {
                boolean isHandled;
                // Only the key code and action tested here are consumed, by clicking the dialog's
                // button -1; every other event passes through.
                if (event.getAction() != 0 && keyCode == 0x42 && event.getAction() == 1) {
                    ((AlertDialog) this.target).getButton(-1).performClick();
                    isHandled = true;
                } else {
                    isHandled = false;
                }
                return isHandled;
            }
        }
    }
}

/*
 * Handles taps on the folder picker's toolbar buttons, with the action code picking the branch:
 * FolderPickerDialog.showFolderPicker wires 0 to the home button, 1 to the options button and 2 to
 * the new-folder button, and any value other than 0 or 1 takes the default branch. Every branch
 * starts from the controller's getSelectedPath(), so nothing happens until the path label carries
 * a tag and the adapter is set.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.view.View;

import inflater.MenuXmlInflater;
import menu.PopupHelper;
import menu.MenuModel;
import sorting.SortMenuListener;

import brivelin.app.media.HttpCallbackResult;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import brivelin.app.media.AppUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; each click is dispatched on this value.
     */
    public final int action;
    public final FolderPickerDialog controller;

    public ActionClickListener(FolderPickerDialog controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    public void onClick(View v) {
        HttpCallbackResult popup;
        switch (this.action) {
            case 0x0: {
                FolderPickerDialog ctrl = this.controller;
                String path = ctrl.getSelectedPath();
                if (path != null) {
                    // When AppUtils reports no storage, roots are rediscovered before storageRoot
                    // is read below.
                    if (AppUtils.hasNoStorage()) {
                        AppUtils.discoverStorageRoots((Activity) ctrl.activity);
                    }
                    int mode = -1;
                    // Passes -1 rather than the shared sortMode, with storageRoot as the target
                    // and the current path as the last argument.
                    com.bumptech.glide.d_2.k(mode, ctrl, FileqwertFolderActivityQw.storageRoot, path);

                    return;
                }
                return;
            }
            case 0x1: {
                FolderPickerDialog ctrl = this.controller;
                String path = ctrl.getSelectedPath();
                if (path != null) {
                    if (AppUtils.hasNoStorage()) {
                        AppUtils.discoverStorageRoots((Activity) ctrl.activity);
                    }
                    // The storage root itself gets the unsupported alert instead of a menu, as in
                    // the default branch.
                    if (path.equals(FileqwertFolderActivityQw.storageRoot)) {
                        FileqwertFolderActivityQw.showUnsupportedAlert((Activity) ctrl.activity);
                    } else {
                        Activity activity = (Activity) ctrl.activity;
                        popup = new HttpCallbackResult(activity, v);
                        MenuXmlInflater inflater = new MenuXmlInflater(activity);
                        MenuModel menu = (MenuModel) popup.menu;
                        inflater.inflate(2131689478, menu);
                        int sortMode = FolderPickerDialog.sortMode;
                        // Only two items are considered: sortMode 0 ticks item 0, and any other
                        // value, including the initial -1, ticks item 1.
                        menu.getItem(sortMode == 0x0 ? 0x0 : 0x1).setChecked(true);
                        // The listener is built with the sortMode and path read at this moment.
                        popup.menuItemClickListener = new SortMenuListener(this, sortMode, path);
                        PopupHelper helper = (PopupHelper) popup.popupHelper;
                        // A popup already on screen is left alone; otherwise an anchor view is
                        // required, or the exception below is thrown.
                        if (helper.isShowing()) {
                            return;
                        }
                        if (helper.anchorView != null) {
                            helper.show();
                            return;
                        }
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    return;
                }

                return;
            }
            default: {
                FolderPickerDialog ctrl = this.controller;
                String path = ctrl.getSelectedPath();
                if (path != null) {
                    if (path.equals(FileqwertFolderActivityQw.storageRoot)) {
                        FileqwertFolderActivityQw.showUnsupportedAlert((Activity) ctrl.activity);
                    } else {
                        // Passing null as the entry runs the shared dialog in create-folder mode
                        // inside the current path.
                        FolderPickerDialog.showCreateOrRenameDialog((Activity) ctrl.activity, ctrl, path, null);
                    }
                }
                return;
            }
        }
    }
}

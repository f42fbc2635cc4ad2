/*
 * Handles clicks in several dialogs, with the int mode fixed at construction choosing one branch
 * of onClick and deciding how the untyped source and target fields are cast. The branches cover an
 * exclusive checkbox group, confirming a copy/move option, a delete after storage access checks,
 * breadcrumb navigation, media scanning, picking a destination or save folder, hiding the
 * keyboard, confirming removal of a download, tearing down a conversion panel, and typing an exact
 * trim time. Several branches show an error and leave the dialog open instead of dismissing it,
 * because these handlers are set directly on views and the dialog does not close by itself.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import download.DownloadNotifier;

import helpers.ChunkRequester;

import fileops.FileOpsHelper;

import brivelin.app.media.AdHolder;
import brivelin.app.media.AppHelper;
import brivelin.app.media.AppUtils;
import brivelin.app.media.InstafbAppSettingsActivityQw;
import brivelin.app.media.MainActivity;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.OptionsAdapter;
import brivelin.app.media.R;
import brivelin.app.media.RewardListener;
import brivelin.app.lee.dlqwert.DlqwertActivityRe;
import brivelin.app.lee.dlqwert.DownloadAdapter2;
import brivelin.app.lee.dlqwert.DownloadItem;
import brivelin.app.lee.dlqwert.FileViewHolder;
import brivelin.app.lee.dlqwert.RemoveItemClickListener;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.FabEditActivity;

import app.allevex.ConversionPanel;
import app.allevex.DragBounds;
import app.allevex.EditorFragment;
import app.allevex.SaveDialogShowListener;
import app.allevex.MediaUtils;
import app.allevex.PlayerControls;
import app.allevex.TrimTouchListener;
import app.allevex.MediaItem;

import progress.ProgressReporter;

import app.settings.SettingItem;

import storage.DownloadConstants;

import transfer.TransferResult;

import java.io.File;
import java.util.HashMap;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Its meaning depends on mode: a CheckBox in mode 0, a TextView in mode 3, a show listener in
     * modes 1, 2, 4, 5 and the default, a DialogInterface in mode 6, a FileViewHolder in mode 7
     * and a ConversionPanel in mode 8.
     */
    public final Object source;

    public final int mode;

    /**
     * Also mode-dependent, and usually the dialog to dismiss, but a CheckBox array in mode 0, the
     * folder activity in mode 3, an InputMethodManager in mode 6, a DownloadAdapter2 in mode 7 and
     * an Activity in mode 8.
     */
    public final Object target;

    public DialogClickListener(int mode, Object source, Object target) {
        this.mode = mode;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = target;
        Object obj1 = source;
        switch (mode) {
            case 0: {
                ((CheckBox) obj1).isChecked();
                int i;
                // Maps the clicked view's id to an index into the box array: ok-sync is 0,
                // no-sync-permanently 1 and no-sync 2; an unknown id gives -1, which clears every
                // box.
                switch (view.getId()) {
                    case R.id.chk_no_sync_permanently:
                        i = 1;
                        break;
                    case R.id.chk_no_sync:
                        i = 2;
                        break;
                    case R.id.chk_ok_sync:
                        i = 0;
                        break;
                    default:
                        i = -1;
                        break;
                }
                // Keep only the clicked box checked
                CheckBox[] boxes = (CheckBox[]) obj;
                int j = boxes.length;
                // For example, clicking the no-sync box gives index 2, so boxes 0 and 1 are
                // unchecked and box 2 keeps the state the click gave it.
                for (int k = 0; k < j; k++)
                    if (i != k)
                        boxes[k].setChecked(false);
                return;
            }

            case 1: {
                DialogShowListener2 listener = (DialogShowListener2) obj1;
                CheckBox[] boxes = listener.checkBoxes;
                // Stays -1 unless the first checked box is one of the first three, and -1 means no
                // valid option was chosen.
                int index = -1;
                int l = boxes.length;
                for (int j1 = 0; j1 < l; j1++) {
                    if (boxes[j1].isChecked()) {
                        if (j1 == 0)
                            index = 0;
                        else if (j1 == 1)
                            index = 1;
                        else if (j1 == 2)
                            index = 2;
                        break;
                    }
                }
                // The dialog stays open on this error, so the user can still pick an option.
                if (index == -1) {
                    ChunkRequester.showError(listener.folderActivity, "ERROR", "Selct an option to proceed");
                } else {
                    ((DialogInterface) obj).dismiss();
                    // The choice goes into the static field for this session and into saved
                    // settings before the call that uses the listener's stored file, adapter,
                    // label and uri.
                    FileqwertFolderActivityQw.copyMoveMode = index;
                    ChunkRequester.saveIntSetting(listener.folderActivity, "copy_move", index);
                    com.bumptech.glide.c_2.q(listener.file, listener.task, listener.label, 0, listener.uri);
                }
                return;
            }

            case 2: {
                DialogShowListener3 listener = (DialogShowListener3) obj1;
                FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) listener.source;
                String path = activity.getValidPath();
                DialogInterface dialog = (DialogInterface) obj;
                Uri uri;
                boolean proceed;
                // A null path means the current folder cannot be used, so the dialog closes with
                // an error and nothing is deleted.
                if (path != null) {
                    // When isAndroidR() is true, a restricted root only shows a prompt and yields
                    // no uri, and any other path requests storage access for a uri. Otherwise a
                    // directly writable path proceeds without a uri, and an unwritable one
                    // requests a uri. Deletion goes ahead only when a uri was obtained or the path
                    // is writable.
                    if (AppHelper.isAndroidR()) {
                        boolean restricted = DownloadConstants.isRestricted(path, StorageAccess.storageRoots);
                        FileqwertFolderActivityQw subject = (FileqwertFolderActivityQw) listener.source;
                        if (restricted) {
                            DownloadConstants.showRestrictedPrompt(subject, "Delete",
                                    "Deleting"
                                    .concat(" contents to this directory is prohibited by the system unless you use Google Files app to do so.\n\nClick \"PROCEED\" to open Google Files app."),
                                    StorageAccess.storageRoots, path, null, (AlertDialog) listener.dialog);
                            uri = null;
                        } else {
                            uri = DownloadConstants.requestSafAccess(subject, path, false, false);
                        }
                        proceed = uri != null;
                    } else if (StorageAccess.isWritable(path)) {
                        proceed = true;
                        uri = null;
                    } else {
                        uri = StorageAccess.requestSafAccess(activity, path, false, false);
                        proceed = uri != null;
                    }
                } else {
                    dialog.dismiss();
                    ChunkRequester.showError(activity, "Error", "Error : Can't delete files on this directory");
                    uri = null;
                    proceed = false;
                }
                if (proceed) {
                    dialog.dismiss();
                    // The reporter and the task share this one TransferResult, and rootUri carries
                    // the granted uri, which is null on the writable-path route.
                    TransferResult result = new TransferResult();
                    FileListAdapter adapter = (FileListAdapter) listener.target;
                    FileqwertFolderActivityQw owner = adapter.activity;
                    ProgressReporter reporter = new ProgressReporter(owner, null, "delete", result);
                    // The deletion runs on a new background thread; recursive is the transfer
                    // task's delete mode.
                    FileTransferTask task = new FileTransferTask(adapter, reporter, result);
                    task.recursive = true;
                    task.rootUri = uri;
                    new Thread(task).start();
                }
                return;
            }

            case 3: {
                FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) obj;
                String currentPath = activity.getCurrentPath();
                // The tapped breadcrumb's tag holds the path to open; a tag equal to the storage
                // root always navigates.
                String tag = (String) ((TextView) obj1).getTag();
                if (!FileqwertFolderActivityQw.storageRoot.equals(tag)) {
                    // Only navigate when the tag does not point above the current storage root
                    String root = null;
                    for (String candidate : StorageAccess.storageRoots) {
                        if (currentPath.startsWith(candidate)) {
                            root = candidate;
                            break;
                        }
                    }
                    // For example, with the root /storage/emulated/0 (19 characters), a tag of
                    // /storage (8 characters) does nothing; a current path outside every listed
                    // root also does nothing.
                    if (root != null && tag.length() >= root.length())
                        DownloadNotifier.navigate(activity.browserState, tag, currentPath);
                    return;
                }
                DownloadNotifier.navigate(activity.browserState, tag, currentPath);
                return;
            }

            case 4: {
                DialogShowListener listener = (DialogShowListener) obj1;
                String[] payload = (String[]) listener.payload;
                String title = listener.title;
                Context context = listener.context;
                // Files are scanned before any dialog closes; the target value "_from_cp" also
                // hides the action bar (8 is View.GONE).
                DownloadConstants.scanMediaFiles(context, payload, title);
                ((DialogInterface) obj).dismiss();
                if (context instanceof FileqwertFolderActivityQw) {
                    FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) context;
                    activity.pendingRefresh = true;
                    String from = (String) listener.target;
                    if (from != null && from.equals("_from_cp"))
                        activity.actionBar.setVisibility(8);
                }
                Object parent = listener.config;
                // A DialogInterface kept in config is dismissed as well, so two dialogs close with
                // one click.
                if (parent instanceof DialogInterface)
                    ((DialogInterface) parent).dismiss();
                return;
            }

            case 5: {
                DialogShowListener3 listener = (DialogShowListener3) obj1;
                FolderPickerDialog picker = (FolderPickerDialog) listener.target;
                String selectedPath = picker.getSelectedPath();
                DialogInterface dialog = (DialogInterface) obj;
                // With no selected path the picker just closes. Otherwise error starts as a
                // generic message and becomes null only on success, and the dialog is dismissed
                // only when it ends null.
                if (selectedPath == null) {
                    dialog.dismiss();
                } else {
                    FolderAdapter folderadapter = (FolderAdapter) picker.adapter;
                    int position = folderadapter.selectedPosition;
                    String error = "Error - Opps! Some errors occured...";
                    // The position must lie below fileCount; -1 means no row is selected.
                    if (position != -1 && position < folderadapter.fileCount) {
                        File file = (File) folderadapter.files.get(position);
                        if (file.exists()) {
                            Activity host = (Activity) picker.activity;
                            // The folder activity with an unrestricted picker means choosing a
                            // copy or move destination, and a restricted picker means choosing the
                            // download save location; any other host gets the debugging error.
                            if (host instanceof FileqwertFolderActivityQw && !picker.restricted) {
                                FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) host;
                                String operation = (String) listener.source;
                                // An operation of "copy" sets only copy and "move" sets only move;
                                // anything else sets neither and keeps the generic error.
                                boolean copy = false;
                                boolean move = true;
                                if (operation.equals("copy")) {
                                    move = false;
                                    copy = true;
                                } else if (!operation.equals("move")) {
                                    move = false;
                                }
                                if (copy || move) {
                                    if (AppHelper.isAndroidR()) {
                                        // The returned string becomes the error, so a null return
                                        // counts as success and closes the picker.
                                        error = DownloadConstants.checkDestination(activity, file.getAbsolutePath(), dialog, copy);
                                    } else {
                                        error = FileOpsHelper.runTransfer(activity, file, FileqwertFolderActivityQw.copyMoveAsk, copy, move);
                                    }
                                }
                            } else if (picker.restricted) {
                                // Picking the save location for downloads
                                String absolutePath = file.getAbsolutePath();
                                // When isAndroidR() is true, only a folder under some root's
                                // Downloads directory is accepted. Picking a root itself is
                                // redirected to a subfolder of that root's Downloads, which is
                                // created when missing; for example, /storage/emulated/0 becomes a
                                // folder inside /storage/emulated/0/Download.
                                if (AppHelper.isAndroidR()) {
                                    boolean allowed = false;
                                    for (String root : StorageAccess.storageRoots) {
                                        if (!root.equals(absolutePath))
                                            continue;
                                        File downloads = new File(root, Environment.DIRECTORY_DOWNLOADS);
                                        HashMap map = MainActivity.sharedParams;
                                        File appFolder = new File(downloads, "/HD FB Downloader");
                                        allowed = appFolder.exists() || appFolder.mkdirs();
                                        if (allowed)
                                            absolutePath = appFolder.getAbsolutePath();
                                        break;
                                    }
                                    if (!allowed) {
                                        for (String root : StorageAccess.storageRoots) {
                                            if (absolutePath.startsWith(new File(root, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                                                allowed = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!allowed)
                                        error = "Error: [Android 11+] You cannot save to this directory. Select another folder";
                                    else
                                        error = null;
                                } else if (!StorageAccess.isWritable(absolutePath)) {
                                    if (absolutePath.startsWith(StorageAccess.storageRoots[0])) {
                                        error = "Error: [Internal Directory] You cannot save to save to this folder. Select another folder";
                                    } else {
                                        String root = null;
                                        for (String candidate : StorageAccess.storageRoots) {
                                            if (absolutePath.startsWith(candidate)) {
                                                root = candidate;
                                                break;
                                            }
                                        }
                                        if (root == null) {
                                            error = "Error: [External Directory] External root storage not listed";
                                        } else {
                                            File dataDir = new File(root, "/Android/data/brivelin.app.media");
                                            HashMap map = MainActivity.sharedParams;
                                            File appFolder = new File(dataDir, "/HD FB Downloader");
                                            if (appFolder.exists()) {
                                                absolutePath = appFolder.getAbsolutePath();
                                                error = null;
                                            } else if (!appFolder.mkdirs()) {
                                                error = "Error: [External Directory]You cannot save to this folder. Select another folder";
                                            } else {
                                                absolutePath = appFolder.getAbsolutePath();
                                                error = null;
                                            }
                                        }
                                    }
                                } else {
                                    error = null;
                                }
                                // On success the path is saved under "sp_save_loc". In the
                                // settings screen, the static save directory and the row whose
                                // head is 2 are also updated, so the list shows the new path.
                                if (error == null) {
                                    AppUtils.saveString((Activity) picker.activity, "sp_save_loc", absolutePath);
                                    Activity settingsHost = (Activity) picker.activity;
                                    if (settingsHost instanceof InstafbAppSettingsActivityQw) {
                                        MainActivity.saveDirectory = absolutePath;
                                        OptionsAdapter options = ((InstafbAppSettingsActivityQw) settingsHost).adapter;
                                        SettingItem[] items = options.options;
                                        int itemPosition = -1;
                                        for (int n = 0; n < items.length; n++) {
                                            if (items[n].head == 2) {
                                                itemPosition = n;
                                                break;
                                            }
                                        }
                                        // A missing row is reported, but the path has already been
                                        // saved.
                                        if (itemPosition < 0) {
                                            AppHelper.showAlertDialog(options.activity, "Error", "Invalid item position");
                                        } else {
                                            items[itemPosition].values = absolutePath;
                                            options.notifyItemChanged(itemPosition);
                                        }
                                    }
                                }
                            } else {
                                error = "Not from FolderActivity (For debugging purpose only)";
                            }
                        } else {
                            error = "Error - Selected directory does not exists.\n\nPlease dismiss the dialog and reopen again.";
                        }
                    }
                    if (error != null) {
                        // These two sentinel values keep the picker open without any alert. When
                        // no row is selected, the message asks for a selection instead of showing
                        // the error.
                        if (!error.equals("error_perm") && !error.equals("err_suppress_alert")) {
                            String message = ((FolderAdapter) picker.adapter).selectedPosition == -1
                                    ? "No Folder selected. Please select one to proceed further." : error;
                            ChunkRequester.showError((Activity) picker.activity, "ERROR", message);
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
                return;
            }

            case 6: {
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden through the
                // clicked view's window token before the dialog is cancelled.
                IBinder ibinder = view.getWindowToken();
                ((InputMethodManager) obj).hideSoftInputFromWindow(ibinder, 2);
                ((DialogInterface) obj1).cancel();
                return;
            }

            case 7: {
                // The holder returns -1 when it has no adapter position, so both bounds are
                // checked before the item is read. The position is handed to the remove listener,
                // which runs only after Confirm.
                int l1 = ((FileViewHolder) obj1).getBindingAdapterPosition();
                if (l1 >= 0) {
                    DownloadAdapter2 adapter = (DownloadAdapter2) obj;
                    if (l1 < adapter.items.size()) {
                        DlqwertActivityRe activity = adapter.activity;
                        DownloadItem item = (DownloadItem) adapter.items.get(l1);
                        new AlertDialog.Builder(activity).setTitle("Confirmation")
                                .setMessage("This will permanently delete the file " + item.name + ".\n\nDelete anyway?")
                                .setNegativeButton("Cancel", new DialogButtonListener(23))
                                .setPositiveButton("Confirm", new RemoveItemClickListener(adapter, l1, activity, item))
                                .create().show();
                    }
                }
                return;
            }

            case 8: {
                ConversionPanel panel = (ConversionPanel) obj1;
                Activity activity = (Activity) obj;
                // Clears editMenu on NewExoAct or overlay on FabEditActivity; other activities are
                // left as they are.
                if (activity instanceof NewExoAct)
                    ((NewExoAct) activity).editMenu = null;
                else if (activity instanceof FabEditActivity)
                    ((FabEditActivity) activity).overlay = null;
                RewardListener rewardlistener = panel.overlayHolder;
                // The banner is destroyed only while AdHolder.instance exists; otherwise
                // overlayHolder stays set.
                if (rewardlistener != null && AdHolder.instance != null) {
                    AdHolder.destroyBanner(rewardlistener);
                    panel.overlayHolder = null;
                }
                AlertDialog dialog = panel.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    panel.dialog = null;
                }
                View rootView = panel.rootView;
                // The pending hideRunnable is removed while the root view is still referenced,
                // because once rootView is nulled below it could no longer be cancelled.
                if (rootView != null) {
                    rootView.setVisibility(8);
                    panel.rootView.removeCallbacks(panel.hideRunnable);
                }
                panel.rootView = null;
                panel.titleView = null;
                panel.helpView = null;
                panel.percentView = null;
                panel.actionButton = null;
                panel.progressView = null;
                panel.retryCount = -1;
                panel.hideRunnable = null;
                return;
            }

            default: {
                SaveDialogShowListener editor = (SaveDialogShowListener) obj1;
                // The four fields are parsed in order as the hours, minutes, seconds and
                // milliseconds slots of a time; any text that is not an integer becomes -1, which
                // fails the check below.
                String text = editor.nameField.getText().toString();
                int i;
                try {
                    i = Integer.parseInt(text);
                } catch (NumberFormatException numberformatexception) {
                    numberformatexception.printStackTrace();
                    i = -1;
                }
                text = editor.formatField.getText().toString();
                int j;
                try {
                    j = Integer.parseInt(text);
                } catch (NumberFormatException numberformatexception1) {
                    numberformatexception1.printStackTrace();
                    j = -1;
                }
                text = editor.pathField.getText().toString();
                int k;
                try {
                    k = Integer.parseInt(text);
                } catch (NumberFormatException numberformatexception2) {
                    numberformatexception2.printStackTrace();
                    k = -1;
                }
                text = editor.qualityField.getText().toString();
                int index = -1;
                try {
                    index = Integer.parseInt(text);
                } catch (NumberFormatException numberformatexception3) {
                    numberformatexception3.printStackTrace();
                }
                Context context = editor.context;
                if (i >= 0 && j >= 0 && k >= 0 && index >= 0) {
                    EditorFragment trimEditor = editor.editor;
                    trimEditor.formatBuilder.setLength(0);
                    // For example, fields 0, 1, 5 and 250 format to "0:01:05.250", which
                    // parseTimeToMillis turns into milliseconds.
                    long timeMs = MediaUtils.parseTimeToMillis(trimEditor.formatter.format("%d:%02d:%02d.%03d",
                            Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(k), Integer.valueOf(index)).toString());
                    String lowerbound = editor.defaultName;
                    boolean movingleft = editor.keepOriginal;
                    MediaItem range = editor.range;
                    // keepOriginal true means the start handle is being set, so the time must be
                    // non-negative and before the current end. Otherwise the end handle is set,
                    // and the time must be after the start and no later than durationMs.
                    if (movingleft && (timeMs >= range.resolveEnd() || timeMs < 0L)) {
                        MediaUtils.showMessage(context, "Message", lowerbound.concat(" must be less than End time"));
                    } else {
                        long durationMs = editor.durationMs;
                        if (!movingleft && (timeMs > durationMs || timeMs <= range.resolveStart())) {
                            MediaUtils.showMessage(context, "Message",
                                    lowerbound.concat(" must be less than video duration but greater than Start Time"));
                        } else {
                            // Nothing to move when the value is unchanged
                            if ((!movingleft || timeMs != range.resolveStart()) && (movingleft || timeMs != range.resolveEnd())) {
                                // DragBounds is built while the chosen handle is selected, and the
                                // selection is cleared right after.
                                trimEditor.trimTouch.selectHandle(movingleft ? trimEditor.leftHandleView : trimEditor.rightHandleView);
                                TrimTouchListener dragHelper = trimEditor.trimTouch;
                                DragBounds bounds = new DragBounds(dragHelper);
                                trimEditor.trimTouch.selectHandle(null);
                                // Converts the time into an x position on the track; for example,
                                // 15000 ms of 60000 ms with width 800 and left 40 gives 0.25 × 800
                                // + 40 = 240.
                                float f2 = timeMs / (durationMs * 1.0F) * bounds.width + bounds.left;
                                if (movingleft) {
                                    trimEditor.leftHandleView.setX(f2);
                                    TrimTouchListener.resizeHandleView(trimEditor, trimEditor.trimTouch, true);
                                    trimEditor.playerControls.showTime(timeMs, true);
                                    range.trimStartMs = timeMs;
                                } else {
                                    trimEditor.rightHandleView.setX(f2);
                                    TrimTouchListener.resizeHandleView(trimEditor, trimEditor.trimTouch, false);
                                    trimEditor.playerControls.showTime(timeMs, false);
                                    range.trimEndMs = timeMs;
                                }
                                // After the handle moves, the new span (end minus start) is shown,
                                // pending work is cancelled and a seek to the new time is
                                // scheduled for that handle.
                                trimEditor.showDuration(range.resolveEnd() - range.resolveStart());
                                TrimTouchListener.cancelPending(trimEditor.playerControls, movingleft, false);
                                PlayerControls playerControls = trimEditor.playerControls;
                                boolean leftBound = editor.keepOriginal;
                                TrimTouchListener.scheduleSeek(playerControls, bounds, timeMs, leftBound, !leftBound);
                            }
                            ((DialogInterface) obj).dismiss();
                        }
                    }
                } else {
                    // An empty, non-integer or negative field keeps the dialog open with this
                    // message.
                    MediaUtils.showMessage(context, "Message", "Fill in all the fields with valid integers");
                }
                return;
            }
        }
    }

    // The boolean only selects this overload
    public DialogClickListener(Object target, Object source, int mode, boolean flag) {
        // Holds the same fields as the main constructor, taking its arguments in the order target,
        // source, mode.
        this.mode = mode;
        this.target = target;
        this.source = source;
    }

    /**
     * A mode-0 listener for the exclusive checkbox group: the box array becomes the target and the
     * clicked box the source.
     */
    public DialogClickListener(CheckBox[] boxes, FileqwertFolderActivityQw activity, CheckBox box) {
        this.mode = 0;
        this.target = boxes;
        this.source = box;
    }
}

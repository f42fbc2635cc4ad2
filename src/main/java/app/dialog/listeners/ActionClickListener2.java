/*
 * Carries out one of three dialog actions, fixed by the constructor used and stored in actionId.
 * onClick sends the click to a private handler, which casts the generic dialog, target and host
 * fields back to the types that constructor took. Action 0 opens the chosen directory, either as a
 * new screen or within the current browser. Action 1 checks a typed name, then either renames the
 * selected entry or creates a folder, through plain file calls or through Storage Access Framework
 * document URIs, and patches the lists on screen. Action 2 marks the root view, dismisses the
 * dialog and opens the media editor.
 */
package app.dialog.listeners;

import storage.DownloadConstants;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import com.google.android.material.snackbar.Snackbar;
import compat.HostActivity;
import androidx.recyclerview.widget.RecyclerView;

import storage.BitmapSaver;
import app.proxy.FileTreeWalker;
import helpers.ChunkRequester;
import tasks.DeferredAction;
import app.media2.ProgressNotifier;
import app.allevex.MediaDialog;
import app.allevex.MediaUtils;
import download.DownloadNotifier;
import brivelin.app.media.AppUtils;
import brivelin.app.media.NewExoAct;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import brivelin.app.media.AppHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

// Reusable click handler for dialog actions

public final class ActionClickListener2 implements android.view.View.OnClickListener {
    
    /**
     * Selects the handler in onClick: 0 for the chosen directory, 1 for create or rename, 2 for
     * the media confirmation. Only the constructors set it, so it always matches the types stored
     * in target and host.
     */
    public final int actionId;
    /**
     * Dismissed by actions 0 and 2 at once, and by action 1 only after success. Action 1 also
     * passes it to the restricted-directory prompt.
     */
    public final DialogInterface dialog;
    /**
     * Action-specific object: the chosen File for action 0, the InputMethodManager for action 1,
     * and the dialog's root View for action 2.
     */
    public final Object target;
    /**
     * Object the action works for: the folder activity for action 0, the DialogShowListener for
     * action 1 (context, name field, entry, base path, picker), and the MediaDialog for action 2.
     */
    public final Object host;
    
    /**
     * Action 0: opens or hands on the chosen directory.
     */
    public ActionClickListener2(AlertDialog dialog, File fileToMove, FileqwertFolderActivityQw activity) {
        this.actionId = 0;
        this.dialog = dialog;
        this.target = fileToMove;
        this.host = activity;
    }
    
    /**
     * Action 1: creates a folder or renames an entry with the typed name.
     */
    public ActionClickListener2(DialogShowListener params, DialogInterface dialog, InputMethodManager imm) {
        this.actionId = 1;
        this.host = params;
        this.dialog = dialog;
        this.target = imm;
    }
    
    /**
     * Action 2: confirms a media action.
     */
    public ActionClickListener2(MediaDialog mediaDialog, View rootView, AlertDialog dialog) {
        this.actionId = 2;
        this.host = mediaDialog;
        this.target = rootView;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        // The casts inside each handler hold because every actionId value is tied to the argument
        // types of the one constructor that sets it.
        switch (actionId) {
            case 0:
                // Directory chosen
                onClickV4(view);
                break;
                
            case 1:
                // Create or rename
                onClickV5Create(view);
                break;
                
            case 2:
                // Media action confirmed
                onClickV5MediaEdit(view);
                break;
        }
    }
    
    /**
     * Dismisses first, then picks one of two routes to open the directory, using its absolute path
     * in both.
     */
    private void onClickV4(View view) {
        // Dismiss the dialog
        dialog.dismiss();
        
        File artsDir = (File) target;
        String absolutePath = artsDir.getAbsolutePath();
        
        FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) host;
        
        // A non-null launchOptions starts a new FileqwertFolderActivityQw with the path under the
        // "dir_path" extra. Null instead passes the browser state, the chosen path and the current
        // path to DownloadNotifier.navigate.
        if (activity.launchOptions != null) {
            // Open new activity with selected directory
            Intent intent = new Intent(activity, FileqwertFolderActivityQw.class);
            intent.putExtra("dir_path", absolutePath);
            activity.startActivity(intent);
        } else {
            DownloadNotifier.navigate(
                activity.browserState,
                absolutePath,
                activity.getCurrentPath()
            );
        }
    }
    
    /**
     * Checks that the host activity is not finishing and that the name is not empty. It then
     * renames when params.target holds a FileEntry, and otherwise creates a folder under
     * params.title. Every failure is recorded in errorMessage, and the single check at the end
     * chooses between an alert, which leaves the dialog open, and hiding the keyboard and
     * dismissing the dialog.
     */
    private void onClickV5Create(View view) {
        DialogShowListener params = (DialogShowListener) host;
        Context activity = params.context;
        
        // Stays null unless the dialog's context is a FileqwertFolderActivityQw. The browser
        // update after a folder is created checks for that null.
        FileqwertFolderActivityQw mainActivity = null;
        
        boolean finishing;
        if (activity instanceof FileqwertFolderActivityQw) {
            mainActivity = (FileqwertFolderActivityQw) activity;
            finishing = mainActivity.isFinishing();
        } else {
            finishing = false;
        }
        
        String errorMessage;
        // A finishing activity ends the action with an alert asking the user to reopen the dialog,
        // before the name is even read.
        if (finishing) {
            errorMessage = "Error - Please dismiss the dialog and open it again.";
        } else {
            errorMessage = null;
        }
        
        if (errorMessage != null) {
            ChunkRequester.showAlert(activity, "ERROR", errorMessage);
        } else {
            // Get the new file/folder name from EditText
            EditText editText = (EditText) params.payload;
            // Collapses each run of whitespace, tabs and newlines included, into one space and
            // then trims. For example "  My   new\tfolder " becomes "My new folder".
            String newName = editText.getText().toString()
                    .replaceAll("\\s{1,}", " ")
                    .trim();
            
            // Check for empty name
            if (newName.equals("")) {
                // Input made only of whitespace also lands here, because collapsing and trimming
                // leave an empty string.
                errorMessage = "Error : Name cannot be left empty.";
            } else {
                // The entry decides the mode: a FileEntry means rename, and null means create a
                // folder under params.title.
                FileEntry entry = (FileEntry) params.target;
                
                if (entry != null) {
                    // RENAME OPERATION
                    FileListAdapter adapter = mainActivity.browserState;
                    
                    // Validate position
                    if (adapter.pendingIndices.size() <= 0 || 
                        ((Integer) adapter.pendingIndices.get(0)).intValue() != entry.selectionIndex) {
                        // Rename goes ahead only when the browser adapter's first pending index
                        // equals the entry's selectionIndex. An empty pending list or a different
                        // first index stops it with this message.
                        errorMessage = "Error : Rename failed. Please dismiss the dialog and retry again.";
                    } else {
                        File oldFile = entry.file;
                        
                        // Check if old file exists
                        if (!oldFile.exists()) {
                            // The source is checked again at click time, so a file removed while
                            // the dialog was open gives a clear message instead of a failed
                            // rename.
                            errorMessage = "Error : The file you are trying to rename does not exist anymore.";
                        } else {
                            String parentPath = oldFile.getParent();
                            // The new name is resolved in the old file's parent, so a rename never
                            // moves the entry to another directory.
                            File newFile = new File(parentPath, newName);
                            
                            // Check if new file name already exists
                            if (newFile.exists()) {
                                // Checked before any rename route runs, so an existing file or
                                // folder with the target name is never replaced.
                                errorMessage = "Error : Rename failed.\n\nTheir exists a file with the same name already.";
                            } else {
                                boolean renameSuccess = false;
                                
                                // With isAndroidR() true, a restricted path shows a prompt and
                                // stops, and any other path is renamed only through a document
                                // URI. Without it, a writable parent uses File.renameTo and
                                // anything else falls back to the document URI.
                                if (AppHelper.isAndroidR()) {
                                    String pathToCheck;
                                    // The access check uses the item's own path for a directory
                                    // and its parent for a file. Renaming /sdcard/Music checks
                                    // /sdcard/Music, while renaming /sdcard/a.mp3 checks /sdcard.
                                    if (oldFile.isDirectory()) {
                                        pathToCheck = oldFile.getPath();
                                    } else {
                                        pathToCheck = oldFile.getParent();
                                    }
                                    
                                    // The prompt receives this dialog along with the roots and the
                                    // path, so it takes over the user's next step.
                                    if (DownloadConstants.isRestricted(pathToCheck, StorageAccess.storageRoots)) {
                                        DownloadConstants.showRestrictedPrompt(
                                            mainActivity,
                                            "Rename",
                                            "Renaming" + " contents to this directory is prohibited by the system unless you use Google Files app to do so." + "\n\n" + "Click \"PROCEED\" to open Google Files app.",
                                            StorageAccess.storageRoots,
                                            pathToCheck,
                                            null,
                                            dialog
                                        );
                                        // "error_perm" is a marker value, not text to show: the
                                        // final block skips the alert for it because the prompt or
                                        // access request has already dealt with the user.
                                        errorMessage = "error_perm";
                                    } else {
                                        // A null URI from the access request counts as permission
                                        // not granted and ends in the "error_perm" marker.
                                        Uri safUri = DownloadConstants.requestSafAccess(mainActivity, pathToCheck, false, false);
                                        if (safUri != null) {
                                            String newFileName = newFile.getName();
                                            // Looks up the old file's document inside the granted
                                            // tree. If it is not found, the rename fails with the
                                            // "Doc uri is null" message.
                                            Uri docUri = BitmapSaver.findDocumentUri(safUri, oldFile);
                                            
                                            if (docUri == null) {
                                                errorMessage = "Error: [RENAME SAF]Doc uri is null";
                                            } else {
                                                // The message is set before the call so that a
                                                // FileNotFoundException, whose catch does nothing,
                                                // leaves it in place. It is cleared only once
                                                // renameDocument returns.
                                                errorMessage = "Error : [RENAME SAF]File not found.";
                                                try {
                                                    Uri renamedUri = DocumentsContract.renameDocument(
                                                        mainActivity.getContentResolver(),
                                                        docUri,
                                                        newFileName
                                                    );
                                                    errorMessage = null;
                                                    // A null result from renameDocument counts as a
                                                    // failed rename even though no exception was thrown.
                                                    if (renamedUri == null) {
                                                        errorMessage = "Error : [RENAME SAF]Rename error";
                                                    }
                                                } catch (FileNotFoundException e) {
                                                    // errorMessage already set
                                                }
                                            }
                                        } else {
                                            errorMessage = "error_perm";
                                        }
                                    }
                                    
                                    // Success on this route is simply the absence of any message.
                                    if (errorMessage == null) {
                                        renameSuccess = true;
                                    }
                                    
                                } else {
                                    // Rename directly when writable, otherwise through SAF
                                    String oldFilePath = oldFile.getParent();
                                    
                                    // When the parent is writable, File.renameTo's boolean is the
                                    // only result. errorMessage is cleared so that a false return
                                    // picks up the generic "Rename failed" text below.
                                    if (StorageAccess.isWritable(oldFilePath)) {
                                        renameSuccess = oldFile.renameTo(newFile);
                                        errorMessage = null;
                                    } else {
                                        // Access is requested for the folder itself when renaming
                                        // a directory and for the parent when renaming a file, the
                                        // same rule as pathToCheck above.
                                        Uri safUri = StorageAccess.requestSafAccess(
                                            mainActivity,
                                            oldFile.isDirectory() ? oldFile.getAbsolutePath() : oldFilePath,
                                            false,
                                            false
                                        );
                                        
                                        if (safUri == null) {
                                            errorMessage = "error_perm";
                                        } else {
                                            Uri docUri = BitmapSaver.findDocumentUri(safUri, oldFile);
                                            
                                            if (docUri == null) {
                                                errorMessage = "Error: [RENAME SAF]Doc uri is null";
                                            } else {
                                                errorMessage = "Error : [RENAME SAF]File not found.";
                                                try {
                                                    // Same pattern as the other route: the message is
                                                    // preset so that a FileNotFoundException leaves it,
                                                    // and it is cleared only after the call returns.
                                                    Uri renamedUri = DocumentsContract.renameDocument(
                                                        mainActivity.getContentResolver(),
                                                        docUri,
                                                        newName
                                                    );
                                                    errorMessage = null;
                                                    if (renamedUri == null) {
                                                        errorMessage = "Error : [RENAME SAF]Rename error";
                                                    }
                                                } catch (FileNotFoundException e) {
                                                    // errorMessage already set
                                                }
                                            }
                                        }
                                        
                                        if (errorMessage == null) {
                                            renameSuccess = true;
                                        }
                                    }
                                }
                                
                                // Makes sure every failure has text to show. On success, the
                                // follow-up work runs as a DeferredAction on the primary executor
                                // and holds the activity only through a WeakReference, so the
                                // background task does not keep a closed screen alive. After that,
                                // the option lists, search map and adapter row are patched in
                                // memory to point at the new file.
                                if (!renameSuccess) {
                                    if (errorMessage == null) {
                                        errorMessage = "Error : Rename failed.";
                                    }
                                } else {
                                    // Rename succeeded
                                    WeakReference<FileqwertFolderActivityQw> activityRef = 
                                        new WeakReference<>(mainActivity);
                                    
                                    // Run the follow-up work on the executor
                                    DeferredAction renameTask = new DeferredAction(
                                        activityRef,
                                        oldFile,
                                        newFile
                                    );
                                    ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(renameTask);
                                    
                                    // Swap the old file for the new one in the option lists
                                    BillingSetupListener launchOpts = mainActivity.launchOptions;
                                    // Each list that exists has the old File removed and the new
                                    // one appended, so the renamed item moves to the end. The
                                    // remove works through File.equals, which compares paths.
                                    if (launchOpts != null) {
                                        if (launchOpts.purchaseJson != null) {
                                            ((ArrayList) launchOpts.purchaseJson).remove(oldFile);
                                            ((ArrayList) launchOpts.purchaseJson).add(newFile);
                                        }
                                        if (launchOpts.activity != null) {
                                            ((ArrayList) launchOpts.activity).remove(oldFile);
                                            ((ArrayList) launchOpts.activity).add(newFile);
                                        }
                                    }
                                    
                                    // Update search data if in search mode
                                    if (mainActivity instanceof FileqwertFolderActivitySearchQw) {
                                        // In search mode, searchData2 maps keys to absolute paths,
                                        // and that map has to follow the rename too.
                                        FileqwertFolderActivitySearchQw searchActivity = 
                                            (FileqwertFolderActivitySearchQw) mainActivity;
                                        
                                        if (searchActivity.searchData2 != null) {
                                            String oldPath = oldFile.getAbsolutePath();
                                            String newPath = newFile.getAbsolutePath();
                                            // Only the first value matching the old path, ignoring
                                            // case, is taken. Later duplicates keep the old path.
                                            String foundKey = null;
                                            
                                            // Find key for old path
                                            Iterator iterator = searchActivity.searchData2.entrySet().iterator();
                                            while (iterator.hasNext()) {
                                                Map.Entry entryMap = (Map.Entry) iterator.next();
                                                if (((String) entryMap.getValue()).equalsIgnoreCase(oldPath)) {
                                                    foundKey = (String) entryMap.getKey();
                                                    break;
                                                }
                                            }
                                            
                                            // Update search data
                                            if (foundKey != null) {
                                                // A found key is pointed at the new path. For
                                                // example, {k -> /s/a.txt} becomes {k -> /s/b.txt}.
                                                // With no match, the old path itself is added as a
                                                // key: /s/a.txt -> /s/b.txt.
                                                searchActivity.searchData2.put(foundKey, newPath);
                                            } else {
                                                searchActivity.searchData2.put(oldPath, newPath);
                                            }
                                        }
                                    }
                                    
                                    // Update entry
                                    entry.file = newFile;
                                    entry.name = newName;
                                    // Redraws only the renamed row, at the same selectionIndex
                                    // checked earlier. The snackbar that follows gets -1, which is
                                    // Snackbar.LENGTH_SHORT.
                                    adapter.notifyItemChanged(entry.selectionIndex);
                                    
                                    // Show success message
                                    Snackbar.make(
                                        mainActivity.coordinatorLayout,
                                        " \u2713 " + "File successfully renamed.",
                                        -1
                                    ).show();
                                    
                                    // Ending the action mode closes the selection bar once the
                                    // rename is done.
                                    ActionMode callback = adapter.callback;
                                    if (callback != null) {
                                        callback.finish();
                                    }
                                }
                            }
                        }
                    }
                    
                } else {
                    // CREATE NEW FOLDER OPERATION
                    File basePath = new File(params.title);
                    // params.title holds the directory path for creation, and the new folder is
                    // always a direct child of it.
                    File newFolderFile = new File(basePath, newName);
                    boolean createSuccess;
                    
                    // With isAndroidR() true, a writable parent gets a plain mkdir. A restricted
                    // parent gets the prompt and "error_perm". Any other parent creates the folder
                    // through a document URI.
                    if (AppHelper.isAndroidR()) {
                        String parentPath = newFolderFile.getParent();
                        if (parentPath == null) {
                            errorMessage = "Invalid target folder";
                        } else if (StorageAccess.isWritable(parentPath)) {
                            // mkdir returns false both when the folder already exists and when
                            // writing is refused, so the message covers both.
                            if (newFolderFile.mkdir()) {
                                errorMessage = null;
                            } else {
                                errorMessage = "Error : Subfolder creation in this directory unsuccessful.\n\nEither a same folder already exist or writing to this directory is prohibited by the system.";
                            }
                        } else {
                            if (DownloadConstants.isRestricted(parentPath, StorageAccess.storageRoots)) {
                                DownloadConstants.showRestrictedPrompt(
                                    mainActivity,
                                    "Create Folder",
                                    "Creating" + " contents to this directory is prohibited by the system unless you use Google Files app to do so." + "\n\n" + "Click \"PROCEED\" to open Google Files app.",
                                    StorageAccess.storageRoots,
                                    parentPath,
                                    null,
                                    dialog
                                );
                                errorMessage = "error_perm";
                            } else {
                                Uri safUri = DownloadConstants.requestSafAccess(mainActivity, parentPath, false, false);
                                if (safUri != null) {
                                    File fileForParent = newFolderFile.getParentFile();
                                    // createDirectory's result is used directly as the error
                                    // message, so null means the folder was created.
                                    errorMessage = BitmapSaver.createDirectory(
                                        mainActivity,
                                        fileForParent,
                                        safUri,
                                        newFolderFile.getName()
                                    );
                                } else {
                                    errorMessage = "error_perm";
                                }
                            }
                        }
                        
                        // On this route, success means that no message was set.
                        createSuccess = (errorMessage == null);
                        
                    } else if (StorageAccess.isWritable(params.title)) {
                        // Plain mkdir. errorMessage stays null here, so a false result gets the
                        // generic message at the end of this branch.
                        createSuccess = newFolderFile.mkdir();
                        
                    } else {
                        // Access is requested for the new folder's parent. The folder is then
                        // created through the granted URI inside the base directory, using the
                        // typed name.
                        File fileForBasePath = new File(params.title);
                        Uri safUri = StorageAccess.requestSafAccess(
                            mainActivity,
                            newFolderFile.getParent(),
                            false,
                            false
                        );
                        
                        if (safUri == null) {
                            createSuccess = false;
                            errorMessage = "error_perm";
                        } else {
                            errorMessage = BitmapSaver.createDirectory(
                                mainActivity,
                                fileForBasePath,
                                safUri,
                                newName
                            );
                            createSuccess = (errorMessage == null);
                        }
                    }
                    
                    // After a successful creation, the folder picker (if any) and the main browser
                    // (if it shows the same directory) are updated in place instead of being
                    // reloaded.
                    if (createSuccess) {
                        // Update folder picker dialog if present
                        FolderPickerDialog folderPicker = (FolderPickerDialog) params.config;
                        if (folderPicker != null) {
                            // In a non-empty picker, the new folder goes at the first completely
                            // visible row so it appears on screen. For example, if row 5 is the
                            // first fully visible row, it is inserted at 5 and the old row 5 moves
                            // to 6. With no such view it is appended, and in an empty list it goes
                            // to 0.
                            int position = 0;
                            if (((FolderAdapter) folderPicker.adapter).fileCount > 0) {
                                LinearLayoutManager layoutManager = 
                                    (LinearLayoutManager) ((RecyclerView) folderPicker.recyclerView).getLayoutManager();
                                View firstVisibleView = layoutManager.findViewByPosition(
                                    layoutManager.findFirstCompletelyVisibleItemPosition()
                                );
                                if (firstVisibleView == null) {
                                    position = -1;
                                } else {
                                    position = layoutManager.getPosition(firstVisibleView);
                                }
                            }
                            
                            FolderAdapter adapter = (FolderAdapter) folderPicker.adapter;
                            // The old selection is read before selectedPosition is replaced, so
                            // that row can be redrawn afterwards.
                            int oldSelectedPosition = adapter.selectedPosition;
                            
                            // showThumb resets the picker's fast-scroll state before the list
                            // grows: it enables auto-hide, sets scrollable to false, collapses the
                            // thumb and cancels the pending hide.
                            FastScrollHandler controller = ((FastScrollHandler) adapter.controller.touchHelper);
                            if (controller != null) {
                                controller.showThumb();
                            }
                            
                            if (position != -1) {
                                adapter.files.add(position, newFolderFile);
                            } else {
                                adapter.files.add(newFolderFile);
                                position = adapter.files.size() - 1;
                            }
                            
                            // fileCount is kept equal to the list size after the insert, and the
                            // new folder becomes the selected row.
                            adapter.fileCount = adapter.files.size();
                            adapter.selectedPosition = position;
                            
                            // -1 means nothing was selected before, so there is no old row to
                            // redraw.
                            if (oldSelectedPosition != -1) {
                                ((FolderAdapter) folderPicker.adapter).notifyItemChanged(oldSelectedPosition);
                            }
                            
                            ((FolderAdapter) folderPicker.adapter).notifyItemInserted(position);
                            
                            // An insert into row 0 or 1 scrolls to the top, which keeps the new
                            // folder in view.
                            if (position < 2) {
                                ((RecyclerView) folderPicker.recyclerView).scrollToPosition(0);
                            }
                        }
                        
                        // Update main file browser if in same directory
                        if (mainActivity != null && mainActivity.getCurrentPath().equals(params.title)) {
                            // The entry is built from the new folder, marked selected, and
                            // inserted at the position FileTreeWalker computes.
                            // ProgressNotifier.update then receives the adapter.
                            FileEntry newEntry = AppUtils.toEntry(mainActivity, newFolderFile);
                            newEntry.selected = true;
                            
                            int insertPos = FileTreeWalker.getInsertPosition(mainActivity);
                            mainActivity.browserState.addOrRemoveItem(newEntry, insertPos);
                            mainActivity.browserState.notifyItemInserted(insertPos);
                            ProgressNotifier.update(mainActivity.browserState);
                            
                            // Same top-scroll rule as the picker: positions 0 and 1 scroll back to
                            // the top.
                            if (insertPos < 2) {
                                mainActivity.recyclerView.scrollToPosition(0);
                            }
                        }
                        
                    } else if (errorMessage == null) {
                        // Reached only when mkdir returned false without a message, so the user
                        // still sees a reason.
                        errorMessage = "Error : Subfolder creation in this directory unsuccessful.\n\nEither a same folder already exist or writing to this directory is prohibited by the system.";
                    }
                }
            }
            
            // Handle errors or success
            if (errorMessage != null) {
                // Both marker values skip the alert. In every error case the dialog stays open so
                // the name can be corrected.
                if (!errorMessage.equals("err_suppress_alert") && !errorMessage.equals("error_perm")) {
                    ChunkRequester.showAlert(activity, "ERROR", errorMessage);
                }
            } else {
                // Success - close keyboard and dismiss dialog
                ((InputMethodManager) target).hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
                );
                // The keyboard is hidden using the clicked view's window token before the dialog
                // is dismissed.
                dialog.dismiss();
            }
        }
    }
    
    /**
     * The "action_confirmed" tag is set before dismiss, so the root view already carries it by the
     * time the dialog is dismissed.
     */
    private void onClickV5MediaEdit(View view) {
        ((View) target).setTag("action_confirmed");
        dialog.dismiss();
        
        MediaDialog mediaDialog = (MediaDialog) host;
        Context activity = mediaDialog.context;
        
        // openEditor takes a HostActivity, so only these two activity types are passed on. Any
        // other context gets a message dialog instead.
        if ((activity instanceof NewExoAct) || (activity instanceof FileqwertFolderActivityQw)) {
            MediaUtils.openEditor((HostActivity) activity, mediaDialog.file, mediaDialog.mode);
        } else {
            AppHelper.showAlertDialog(activity, "Message", "Action unknown[HvidConvert, ConvertSome]");
        }
    }
}

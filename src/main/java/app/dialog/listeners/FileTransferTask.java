/*
 * Runs one copy, move or delete pass over a list of file entries on the calling thread and reports
 * the outcome to the activity. run reads the public flags, targetDir, rootUri and transferKind, so
 * they must be set before it starts. It settles the entry list, resolves write access per storage
 * root into the shared TransferResult, and totals count and size for a progress timer that fires
 * each second. It then processes each entry through the storage access framework when rootUri is
 * set, or through d_2.a otherwise. Finally it posts failures to the UI thread, deletes thumbnails
 * of vanished sources and refreshes media.
 */
package app.dialog.listeners;

import storage.BitmapSaver;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.format.Formatter;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.google.android.gms.internal.ads.U4_2;
import com.google.android.gms.internal.play_billing.N_2;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import brivelin.app.media.AppHelper;
import storage.DownloadConstants;
import app.runnable.DispatchTask;
import app.sort.OrderComparator;
import brivelin.app.media.AppUtils;
import app.proxy.FileTreeWalker;
import storage.FileListBuilder;
import app.filebrowser.util.FileBrowserHelper;
import download.DownloadNotifier;
import progress.ProgressReporter;
import saf.SafHelper;
import tasks.EmptyFolderRunnable;
import transfer.TransferResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileTransferTask implements Runnable {
    public final FileqwertFolderActivityQw activity;
    public final FileListAdapter adapter;
    /**
     * Holds targets that exist after their entry is processed. It is allocated only for overwrite
     * or move runs, and grows with the contents of created folders before media scanning.
     */
    public ArrayList createdFiles;
    /**
     * Allocated only for recursive or move runs. After the loop it collects each flattened source
     * file that no longer exists, and the MIME types of these files pick the media notifications.
     */
    public ArrayList failedFiles;
    /**
     * When true, entries come from adapter.extraItems, which run then clears; otherwise
     * FileListBuilder builds them from targetDir and transferKind.
     */
    public boolean fromSelection;
    public ArrayList items;
    /**
     * Holds entries whose source file is gone after processing; their thumbnail files are deleted
     * once the loop ends.
     */
    public ArrayList missingItems;
    public boolean moveMode;
    public boolean overwrite;
    public boolean recursive;
    public final ProgressReporter reporter;
    public final TransferResult result;
    /**
     * When non-null, each entry is handled through storage access framework calls relative to this
     * tree URI instead of through d_2.a.
     */
    public Uri rootUri;
    public File targetDir;
    /**
     * Stays -1 unless the caller sets it. Kind 2 drops selected entries whose name already exists
     * in targetDir, while kinds 1 and 0 decide how a name clash is handled in the main loop.
     */
    public int transferKind = -1;
    /**
     * Holds targets to report as new entries. It is allocated for selections, or when the target
     * is the current path outside the search activity, and leaves out kept existing targets.
     */
    public ArrayList writableItems;

    public FileTransferTask(FileListAdapter fileListAdapter, ProgressReporter progressReporter, TransferResult transferResult) {
        this.activity = fileListAdapter.activity;
        this.adapter = fileListAdapter;
        this.reporter = progressReporter;
        this.result = transferResult;
    }

    @Override
    public final void run() {
        // Priority 0 is Android's default thread priority, applied to the thread running this
        // task.
        android.os.Process.setThreadPriority(0);
        FileqwertFolderActivityQw activity = this.activity;
        String validPath = activity.getValidPath();
        FileListAdapter adapter = this.adapter;
        if (this.fromSelection) {
            ArrayList skippedItems = new ArrayList<>();
            // If the first selected entry already sits in targetDir, a move has nothing to do. The
            // whole selection is then marked skipped and items becomes empty, which ends the run
            // through the empty-list path. Only the first entry's parent is compared.
            if (this.moveMode && ((FileEntry) adapter.extraItems.get(0)).file.getParent().equals(this.targetDir.getAbsolutePath())) {
                skippedItems.addAll(adapter.extraItems);
                this.items = new ArrayList<>();
            }
            // A list the caller already put into items is used as is; only a null items falls back
            // to the selection.
            if (this.items == null) {
                ArrayList extraItems = adapter.extraItems;
                File targetDir = this.targetDir;
                if (this.transferKind == 2) {
                    // Leave out items that already exist in the target folder
                    for (int index = extraItems.size() - 1; index > -1; index--) {
                        FileEntry fileItem = (FileEntry) extraItems.get(index);
                        File sourceFile = fileItem.file;
                        if (new File(targetDir, sourceFile.getName()).exists()) {
                            extraItems.remove(index);
                            skippedItems.add(fileItem);
                        }
                    }
                }
                this.items = extraItems;
            }
            // items may be the same list object as extraItems, so after this line it holds the
            // only reference to the selection.
            adapter.extraItems = null;
            if (AppHelper.isActivityGone(activity)) {
                return;
            }
            // Skipped entries are reported on the UI thread only for moves, and only while
            // adapter.loadCount still equals activity.copyMoveAction.
            if (this.moveMode && skippedItems.size() > 0 && adapter.loadCount == activity.copyMoveAction) {
                activity.runOnUiThread(new N_2(this, skippedItems, 21, false));
            }
        } else if (this.moveMode && validPath != null && validPath.equals(this.targetDir.getAbsolutePath())) {
            this.items = new ArrayList<>();
        } else {
            this.items = FileListBuilder.build(adapter, this.targetDir, this.transferKind);
        }
        if (AppHelper.isActivityGone(activity)) {
            return;
        }
        // An empty list is reported on the UI thread, and run returns before any access check,
        // timer or scan.
        if (this.items.size() < 1) {
            activity.runOnUiThread(new EmptyFolderRunnable(26, this));
            return;
        }
        if (this.recursive) {
            this.missingItems = new ArrayList<>();
        }
        // Each list left null switches off its later bookkeeping step. For example, writableItems
        // stays null for a non-selection run whose target is not the current path.
        if (this.overwrite || this.moveMode) {
            this.createdFiles = new ArrayList<>();
            if (!this.fromSelection) {
                if (this.targetDir.getAbsolutePath().equals(activity.getCurrentPath()) && !(activity instanceof FileqwertFolderActivitySearchQw)) {
                    this.writableItems = new ArrayList<>();
                }
                if (this.moveMode) {
                    this.missingItems = new ArrayList<>();
                }
            } else {
                this.writableItems = new ArrayList<>();
            }
        }
        TransferResult transferResult = this.result;
        // These checks run only for recursive or move runs. They fill transferResult.success and
        // mode, which is 'yes', 'no' or 'check' and is later read as the sameVolume choice. They
        // also fill uriMap, which maps each storage root to a tree URI string, 'normal' or
        // 'no_write'.
        if (this.recursive || this.moveMode) {
            this.failedFiles = new ArrayList<>();
            // When there is a single storage root, access counts as granted without any check.
            boolean singleStorageRoot = AppUtils.discoverStorageRoots(activity).size() == 1;
            // On the isAndroidR path, success is false and mode is 'no'. SAF access is requested
            // for validPath and, in a move, also for the source folder when it differs from
            // validPath ignoring case.
            if (AppHelper.isAndroidR()) {
                transferResult.success = false;
                transferResult.mode = "no";
                String parent = ((FileEntry) this.items.get(0)).file.getParent();
                ArrayList paths = new ArrayList<>();
                if (validPath != null) {
                    paths.add(validPath);
                    if (this.moveMode && !validPath.equalsIgnoreCase(parent)) {
                        paths.add(parent);
                    }
                }
                if (((HashMap) transferResult.uriMap) == null) {
                    transferResult.uriMap = new HashMap<>();
                }
                for (String path : (ArrayList<String>) paths) {
                    File pathFile = new File(path);
                    // A path that lies under no known root is stored under a null key, which
                    // HashMap accepts.
                    String storageRoot = null;
                    for (String root : StorageAccess.storageRoots) {
                        if (StorageAccess.startsWithIgnoreCase(pathFile.getAbsolutePath(), root)) {
                            storageRoot = root;
                            break;
                        }
                    }
                    Uri treeUri = BitmapSaver.requestSafAccess(activity, path, true, false);
                    String access = treeUri != null ? treeUri.toString() : "no_write";
                    ((HashMap) transferResult.uriMap).put(storageRoot, access);
                }
            } else if (singleStorageRoot) {
                transferResult.success = true;
                if (this.moveMode) {
                    transferResult.mode = "yes";
                }
            } else {
                // Recursive runs check only validPath, while other runs need both the first
                // entry's folder and validPath to be writable. A move also sets mode by comparing
                // that folder with targetDir through d_2.e. A move with no validPath gets 'check',
                // so the comparison is made for each entry in the loop instead.
                if (validPath != null) {
                    if (this.recursive) {
                        transferResult.success = StorageAccess.isWritable(validPath);
                    } else {
                        String parent = ((FileEntry) this.items.get(0)).file.getParent();
                        transferResult.success = StorageAccess.isWritable(parent) && StorageAccess.isWritable(validPath);
                        if (this.moveMode) {
                            transferResult.mode = d_2.e(parent, this.targetDir.getAbsolutePath()) ? "yes" : "no";
                        }
                    }
                } else if (this.moveMode) {
                    transferResult.mode = "check";
                }
                // When any check fails, every known root gets an entry: 'normal' if it is directly
                // writable, otherwise the SAF tree URI string or 'no_write'.
                if (!transferResult.success) {
                    if (((HashMap) transferResult.uriMap) == null) {
                        transferResult.uriMap = new HashMap<>();
                    }
                    for (String root : StorageAccess.storageRoots) {
                        String access;
                        if (StorageAccess.isWritable(root)) {
                            access = "normal";
                        } else {
                            Uri writableUri = StorageAccess.requestSafAccess(activity, root, true, false);
                            access = writableUri != null ? writableUri.toString() : "no_write";
                        }
                        ((HashMap) transferResult.uriMap).put(root, access);
                    }
                }
            }
        }
        // This state counts files in progress and bytes in sizeBytes over every entry, walking
        // folders through FileTreeWalker. Plain files go straight into its children list, which is
        // kept as sourceFiles for the missing-source check after the loop.
        FileItemState fileItemState = new FileItemState(false, true, true, true);
        ArrayList sourceFiles = fileItemState.children;
        int itemCount = this.items.size();
        String firstParent = null;
        for (int index = 0; index < itemCount; index++) {
            File sourceFile = ((FileEntry) this.items.get(index)).file;
            if (firstParent == null) {
                firstParent = sourceFile.getParent();
            }
            if (sourceFile.isDirectory()) {
                FileTreeWalker.walk(sourceFile, null, fileItemState);
            } else {
                fileItemState.progress++;
                fileItemState.sizeBytes = sourceFile.length() + fileItemState.sizeBytes;
                sourceFiles.add(sourceFile);
            }
        }
        transferResult.stats = fileItemState;
        // A zero total, for example when only empty files are selected, is raised to 1 so the
        // total is never zero.
        if (fileItemState.sizeBytes < 1L) {
            fileItemState.sizeBytes = 1L;
        }
        String totalSize = Formatter.formatFileSize(activity, fileItemState.sizeBytes);
        Timer timer = new Timer();
        // Progress is pushed once a second, starting after one second, with the shared state and
        // the formatted total. No return lies between here and cancelTimer, so the timer is
        // stopped whenever the loop ends.
        timer.schedule(new U4_2(2, this, fileItemState, totalSize, false), 1000L, 1000L);
        ArrayList failedList = new ArrayList<>();
        int transferCount = this.items.size();
        String err = null;
        // Cancellation is checked before each entry. err keeps only the latest message for the
        // final report.
        for (int index = 0; index < transferCount; index++) {
            FileEntry fileItem = (FileEntry) this.items.get(index);
            if (transferResult.cancelled) {
                break;
            }
            File sourceFile = fileItem.file;
            File targetFile = this.targetDir != null ? new File(this.targetDir, sourceFile.getName()) : null;
            boolean keepExistingTarget = false;
            // On a name clash, kind 1 takes the file returned by c_2.e. Kind 0 does the same
            // unless the API level is 26 or above and no rootUri is set; in that case the existing
            // target is kept and flagged so it stays out of writableItems. Any other kind keeps
            // the clashing file as the target.
            if (targetFile != null && targetFile.exists()) {
                int kind = this.transferKind;
                if (kind == 1) {
                    targetFile = c_2.e(this.targetDir, sourceFile.getName());
                } else if (kind == 0) {
                    if (Build.VERSION.SDK_INT >= 26 && this.rootUri == null) {
                        keepExistingTarget = true;
                    } else {
                        targetFile = c_2.e(this.targetDir, sourceFile.getName());
                    }
                }
            }
            Uri rootUri = this.rootUri;
            if (rootUri != null) {
                File targetDir = this.targetDir;
                boolean overwrite = this.overwrite;
                boolean moveMode = this.moveMode;
                boolean recursive = this.recursive;
                Uri itemUri = fileItem.uri;
                String action;
                boolean sameVolume;
                // For moves, mode 'yes' or 'no' fixes sameVolume for every entry, while 'check'
                // makes d_2.e compare this entry's path with targetDir. Copies pass false.
                if (moveMode) {
                    if (((String) transferResult.mode).equals("yes")) {
                        sameVolume = true;
                    } else if (((String) transferResult.mode).equals("no")) {
                        sameVolume = false;
                    } else {
                        sameVolume = d_2.e(sourceFile.getAbsolutePath(), targetDir.getAbsolutePath());
                    }
                    action = "Move";
                } else {
                    action = "Copy";
                    sameVolume = false;
                }
                ProgressReporter progressReporter = this.reporter;
                // FileTreeWalker fills children with the folders of this tree, and each folder is
                // then handled one at a time.
                if (sourceFile.isDirectory()) {
                    ArrayList children = new ArrayList<>();
                    FileTreeWalker.walk(sourceFile, children, null);
                    if (overwrite || moveMode) {
                        String targetName = targetFile.getName();
                        if (moveMode) {
                            Collections.reverse(children);
                        }
                        err = null;
                        for (File child : (ArrayList<File>) children) {
                            if (transferResult.cancelled) {
                                break;
                            }
                            // Each folder's path is rebased onto the target name. The match
                            // ignores case, and both parts are quoted so regex characters in names
                            // stay literal. Example: source /s/Pics, target name Pics and child
                            // /s/Pics/Trips give Pics/Trips, which is resolved inside targetDir.
                            String sourcePrefix = "(?i)^" + Pattern.quote(sourceFile.getAbsolutePath());
                            String relativePath = child.getAbsolutePath().replaceFirst(sourcePrefix, Matcher.quoteReplacement(targetName));
                            File childTarget = new File(targetDir, relativePath);
                            Uri documentUri;
                            if (!childTarget.exists()) {
                                // Create the missing folders one by one through SAF, outermost first
                                ArrayList missingDirs = new ArrayList<>();
                                missingDirs.add(childTarget);
                                for (File parentFile = childTarget.getParentFile(); parentFile != null
                                        && !parentFile.exists(); parentFile = parentFile.getParentFile()) {
                                    missingDirs.add(parentFile);
                                }
                                if (missingDirs.size() > 1) {
                                    Collections.reverse(missingDirs);
                                }
                                documentUri = null;
                                for (File missingDir : (ArrayList<File>) missingDirs) {
                                    Uri parentUri = SafHelper.findDocumentUri(rootUri, missingDir.getParentFile());
                                    documentUri = null;
                                    if (parentUri != null) {
                                        try {
                                            documentUri = DocumentsContract.createDocument(activity.getContentResolver(), parentUri,
                                                    "vnd.android.document/directory", missingDir.getName());
                                        } catch (FileNotFoundException unused) {
                                            documentUri = null;
                                        }
                                    }
                                    if (documentUri == null) {
                                        break;
                                    }
                                }
                            } else {
                                documentUri = SafHelper.findDocumentUri(rootUri, childTarget);
                            }
                            // Copies call d_2.j with false, false. Moves pass true and sameVolume,
                            // and on success call d_2.b with uriMap. Either of the two storage
                            // errors ends this folder loop, and the outer loop stops after it too.
                            if (documentUri != null) {
                                if (overwrite) {
                                    err = d_2.j(activity, child, targetDir, childTarget, rootUri, documentUri, failedList, progressReporter, transferResult, false, false, itemUri);
                                    if (transferResult.cancelled) {
                                        break;
                                    }
                                } else {
                                    err = d_2.j(activity, child, targetDir, childTarget, rootUri, documentUri, failedList, progressReporter, transferResult, true, sameVolume, itemUri);
                                    if (transferResult.cancelled) {
                                        break;
                                    }
                                    if (err == null) {
                                        d_2.b(activity, child, (HashMap) transferResult.uriMap);
                                    }
                                }
                                if (err != null && (err.equals("Target Folder Not Found") || err.equals("Insufficient Storage"))) {
                                    break;
                                }
                            } else {
                                // A folder without a document URI is recorded as failed, and the
                                // loop moves on to the next folder.
                                err = "Error: [SAF CM]" + action + " child folder uri creation failure";
                                failedList.add(child);
                            }
                        }
                    } else if (recursive) {
                        // Folders are sorted with OrderComparator(7). Each is emptied of its plain
                        // files and then deleted itself, so the sort decides the deletion order.
                        Collections.sort(children, new OrderComparator(7));
                        err = null;
                        folders:
                        for (File child : (ArrayList<File>) children) {
                            if (transferResult.cancelled) {
                                break;
                            }
                            // listFiles returns null on an I/O error or for a non-folder; the
                            // folder is then deleted without any listing.
                            File[] childFiles = child.listFiles();
                            if (childFiles != null) {
                                for (File childFile : childFiles) {
                                    if (transferResult.cancelled) {
                                        break folders;
                                    }
                                    if (!childFile.isDirectory()) {
                                        d_2.i(activity, progressReporter, childFile, targetFile, (FileItemState) transferResult.stats);
                                        err = SafHelper.deleteDocument(activity, childFile, rootUri);
                                        if (err != null) {
                                            failedList.add(childFile);
                                            // This break leaves only the file loop. The non-null
                                            // err below then records the folder as well and ends
                                            // the folder loop.
                                            break;
                                        }
                                    }
                                }
                            }
                            if (err != null) {
                                failedList.add(child);
                                break;
                            }
                            err = SafHelper.deleteDocument(activity, child, rootUri);
                            if (err != null) {
                                failedList.add(child);
                                break;
                            }
                        }
                    } else {
                        // With none of the three flags set, folders are left untouched.
                        err = null;
                    }
                } else {
                    d_2.i(activity, progressReporter, sourceFile, targetFile, (FileItemState) transferResult.stats);
                    // For a single file, overwrite writes to the target name through saveToSaf,
                    // recursive deletes the source document, and move goes through d_2.d with
                    // sameVolume.
                    if (overwrite) {
                        err = SafHelper.saveToSaf(activity, sourceFile, targetDir, rootUri, null, targetFile.getName(), itemUri);
                    } else if (recursive) {
                        err = SafHelper.deleteDocument(activity, sourceFile, rootUri);
                    } else if (moveMode) {
                        err = d_2.d(activity, sourceFile, targetDir, sameVolume, rootUri, null, targetFile.getName(), transferResult, itemUri);
                    } else {
                        err = null;
                    }
                    if (err != null) {
                        failedList.add(sourceFile);
                        if (overwrite || moveMode) {
                            // A failure is reclassified so the outer loop can stop. A missing
                            // targetDir gives 'Target Folder Not Found'; otherwise, when c_2.f
                            // holds for the source and the target path, the error becomes
                            // 'Insufficient Storage'.
                            if (!targetDir.exists()) {
                                err = "Target Folder Not Found";
                            }
                            if (!err.equals("Target Folder Not Found")
                                    && c_2.f(sourceFile, targetDir.getAbsolutePath())) {
                                err = "Insufficient Storage";
                            }
                        }
                    }
                }
            } else {
                boolean recursive = this.recursive;
                // Without rootUri, recursive runs call d_2.a only when access was granted, and
                // otherwise hand the source to d_2.b with uriMap. Non-recursive runs call d_2.a
                // whatever the access result.
                if (recursive) {
                    TransferResult currentResult = this.result;
                    if (currentResult.success) {
                        err = d_2.a(sourceFile, targetFile, this.targetDir, failedList, this.overwrite, this.moveMode, recursive, this.activity, this.reporter, currentResult, fileItem.uri);
                    } else {
                        d_2.b(activity, sourceFile, (HashMap) currentResult.uriMap);
                    }
                } else {
                    err = d_2.a(sourceFile, targetFile, this.targetDir, failedList, this.overwrite, this.moveMode, recursive, this.activity, this.reporter, this.result, fileItem.uri);
                }
            }
            // After each entry, a vanished source goes to missingItems and an existing target goes
            // to createdFiles, each only when that list was allocated.
            if (this.missingItems != null && !sourceFile.exists()) {
                this.missingItems.add(fileItem);
            }
            if (this.createdFiles != null && targetFile != null && targetFile.exists()) {
                this.createdFiles.add(targetFile);
                ArrayList writable = this.writableItems;
                if (writable != null && !keepExistingTarget) {
                    writable.add(targetFile);
                }
            }
            // Only these two errors stop the remaining entries, and only in overwrite or move
            // runs.
            if (err != null && (this.overwrite || this.moveMode)
                    && (err.equals("Target Folder Not Found") || err.equals("Insufficient Storage"))) {
                break;
            }
        }
        DownloadConstants.cancelTimer(timer);
        ArrayList missing = this.missingItems;
        // Thumbnails of entries whose source vanished are deleted through the file that
        // SafHelper.resolveFile returns.
        if (missing != null) {
            int missingCount = missing.size();
            for (int index = 0; index < missingCount; index++) {
                String thumbnailPath = ((FileEntry) this.missingItems.get(index)).thumbnailPath;
                if (thumbnailPath != null) {
                    SafHelper.resolveFile(activity, thumbnailPath).delete();
                }
            }
        }
        // Once the activity is gone, nothing is reported and no media refresh happens.
        if (AppHelper.isActivityGone(activity)) {
            return;
        }
        // Failures and the latest error message go to the UI thread, while the media steps below
        // continue on this thread.
        activity.runOnUiThread(new DispatchTask(26, this, failedList, err));
        // Flattened sources that no longer exist are collected here for the media change
        // notifications.
        if (this.failedFiles != null && sourceFiles != null) {
            int sourceCount = sourceFiles.size();
            for (int index = 0; index < sourceCount; index++) {
                File sourceFile = (File) sourceFiles.get(index);
                if (!sourceFile.exists()) {
                    this.failedFiles.add(sourceFile);
                }
            }
        }
        ArrayList created = this.createdFiles;
        // The loop bound is read before appending, so folder contents added here are not walked
        // again in this loop.
        if (created != null) {
            int createdCount = created.size();
            for (int index = 0; index < createdCount; index++) {
                File createdFile = (File) this.createdFiles.get(index);
                if (createdFile.isDirectory()) {
                    FileItemState dirState = new FileItemState(false, false, false, true);
                    FileTreeWalker.walk(createdFile, null, dirState);
                    this.createdFiles.addAll(dirState.children);
                }
            }
        }
        ArrayList createdList = this.createdFiles;
        ArrayList removedList = this.failedFiles;
        ArrayList scanPaths = new ArrayList<>();
        ArrayList scanMimeTypes = new ArrayList<>();
        // Every created file, including files under created folders, goes to collectMediaFiles,
        // which fills the path and MIME type lists handed to the scanner.
        if (createdList != null) {
            int createdCount = createdList.size();
            for (int index = 0; index < createdCount; index++) {
                File createdFile = (File) createdList.get(index);
                if (createdFile.isDirectory()) {
                    FileItemState dirState = new FileItemState(false, false, false, true);
                    ArrayList dirFiles = dirState.children;
                    FileTreeWalker.walk(createdFile, null, dirState);
                    int dirFileCount = dirFiles.size();
                    for (int fileIndex = 0; fileIndex < dirFileCount; fileIndex++) {
                        FileBrowserHelper.collectMediaFiles((File) dirFiles.get(fileIndex), scanPaths, scanMimeTypes);
                    }
                } else {
                    FileBrowserHelper.collectMediaFiles(createdFile, scanPaths, scanMimeTypes);
                }
            }
        }
        if (removedList != null) {
            int removedCount = removedList.size();
            boolean hasAudio = false;
            boolean hasImage = false;
            boolean hasVideo = false;
            for (int index = 0; index < removedCount; index++) {
                // The part before the slash picks the media kind, so image/jpeg gives image. Each
                // kind triggers one notification however many files match: 1 for video, 2 for
                // audio and 3 for image.
                String mimeType = AppUtils.getMimeType(((File) removedList.get(index)).getName());
                if (mimeType != null) {
                    String mediaType = mimeType.substring(0, mimeType.indexOf("/"));
                    switch (mediaType) {
                        case "audio":
                            hasAudio = true;
                            break;
                        case "image":
                            hasImage = true;
                            break;
                        case "video":
                            hasVideo = true;
                            break;
                        default:
                            break;
                    }
                }
            }
            if (hasVideo) {
                DownloadNotifier.notifyMediaChanged(activity, 1);
            }
            if (hasAudio) {
                DownloadNotifier.notifyMediaChanged(activity, 2);
            }
            if (hasImage) {
                DownloadNotifier.notifyMediaChanged(activity, 3);
            }
        }
        // The scan runs only when at least one media file was found.
        if (scanPaths.size() > 0) {
            MediaScannerConnection.scanFile(activity, (String[]) scanPaths.toArray(new String[0]),
                    (String[]) scanMimeTypes.toArray(new String[0]), new MediaScanCompletionListener());
        }
    }
}

package com.bumptech.glide;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.listeners.DialogButtonListener;
import app.dialog.listeners.DialogClickListener;
import app.dialog.listeners.DialogShowListener2;
import app.dialog.listeners.FileComparator;
import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileItemState;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.FileTransferTask;
import app.dialog.listeners.FolderAdapter;
import app.dialog.listeners.FolderPickerDialog;
import app.dialog.listeners.StorageAccess;
import app.filebrowser.util.FileOps;
import app.runnable.MultiTaskRunnable;
import app.util.StorageUtils;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import progress.ProgressReporter;
import saf.SafHelper;
import transfer.TransferResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The file manager's statics reached as c_2.x and d_2.x (both extend this): the WhatsApp status
 * list, starting a copy or move, the copy/move/delete work itself, and the folder picker's
 * loading.
 */
public abstract class FileManagerStatics extends FileOps {

    // ---- WhatsApp statuses (c_2.b, c_2.d, c_2.g, c_2.h) ----

    /**
     * List entries for files (File) or documents of a granted tree (DocumentFile), newest first;
     * documents keep their content uri and are named as if in the status folder shown.
     */
    public static ArrayList b(Activity activity, ArrayList items) {
        ArrayList entries = new ArrayList();
        String folder = activity instanceof FileqwertFolderActivityQw ? ((FileqwertFolderActivityQw) activity).initialPath : null;
        for (Object item : items) {
            if (item instanceof DocumentFile) {
                DocumentFile document = (DocumentFile) item;
                String name = document.getName();
                if (name == null) {
                    continue;
                }
                File file = folder != null ? new File(folder, name) : new File(name);
                entries.add(StorageUtils.toEntry(activity, file, document.getUri(), document.isDirectory(), document.length(), document.lastModified()));
            } else {
                File file = (File) item;
                if (file.exists()) {
                    entries.add(StorageUtils.toEntry(activity, file));
                }
            }
        }
        Collections.sort(entries, new FileComparator(0, 0));
        return entries;
    }

    /** True while the WhatsApp screen shows its status folder (where "Save" applies). */
    public static boolean d(FileqwertFolderActivityQw activity) {
        String path = activity.getCurrentPath();
        return activity.initialPath != null && activity.initialPath.equalsIgnoreCase(path);
    }

    /** Reads the status folder again through its grant (Android 11+), keeping the scroll place. */
    public static void g(FileqwertFolderActivityQw activity, String path) {
        Uri treeUri = getTreeUri(activity, path);
        if (treeUri == null) {
            return;
        }
        FileListAdapter adapter = activity.browserState;
        String selectedPath = null;
        if (adapter != null && adapter.selectedIndex >= 0 && adapter.selectedIndex < adapter.itemCount) {
            selectedPath = ((FileEntry) adapter.items.get(adapter.selectedIndex)).path;
        }
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        Parcelable state = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
        activity.progressBar.setVisibility(View.VISIBLE);
        AppHelper.getPrimaryExecutor().execute(new MultiTaskRunnable(activity, treeUri, selectedPath, state, layoutManager));
    }

    /** The files (not folders, not .nomedia) of a granted document tree. */
    public static ArrayList h(Activity activity, Uri treeUri) {
        ArrayList files = new ArrayList();
        DocumentFile tree = DocumentFile.fromTreeUri(activity, treeUri);
        if (tree == null) {
            return files;
        }
        for (DocumentFile document : tree.listFiles()) {
            String name = document.getName();
            if (document.isFile() && name != null && !name.equals(".nomedia")) {
                files.add(document);
            }
        }
        return files;
    }

    // ---- starting a copy or move (c_2.e, c_2.f, c_2.q) ----

    /** A name not taken in dir: "a.mp4" becomes "a (1).mp4", then "a (2).mp4" ... */
    public static File e(File dir, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File file = new File(dir, name);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")" + extension);
        }
        return file;
    }

    /** True when the file or folder is larger than the free space of the target folder. */
    public static boolean f(File source, String targetDirPath) {
        return sizeOf(source) > new File(targetDirPath).getUsableSpace();
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Copies or moves ("copy"/"move", or "cp_copy"/"cp_move" for the items picked with the bottom
     * bar) into targetDir, through the grant uri when given. With ask set the user first chooses
     * what happens to names that exist there: replace, keep both or skip.
     */
    public static void q(File targetDir, FileListAdapter adapter, String operation, int ask, Uri uri) {
        FileqwertFolderActivityQw activity = adapter.activity;
        boolean move = operation.endsWith("move");
        if (ask == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.copy_move_choice, null);
            CheckBox[] boxes = {view.findViewById(R.id.chk_ok_sync), view.findViewById(R.id.chk_no_sync_permanently), view.findViewById(R.id.chk_no_sync)};
            int mode = FileqwertFolderActivityQw.copyMoveMode;
            for (int i = 0; i < boxes.length; i++) {
                boxes[i].setChecked(i == mode);
                boxes[i].setOnClickListener(new DialogClickListener(boxes, activity, boxes[i]));
            }
            ((TextView) view.findViewById(R.id.copy_move_title)).setText(move ? "Move: if a file already exists" : "Copy: if a file already exists");
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setView(view)
                    .setPositiveButton("Proceed", null)
                    .setNegativeButton("Cancel", new DialogButtonListener(9))
                    .create();
            dialog.setOnShowListener(new DialogShowListener2(dialog, boxes, activity, targetDir, adapter, operation, uri));
            dialog.show();
            return;
        }
        TransferResult result = new TransferResult();
        ProgressReporter reporter = new ProgressReporter(activity, null, move ? "move" : "copy", result);
        FileTransferTask task = new FileTransferTask(adapter, reporter, result);
        task.targetDir = targetDir;
        task.rootUri = uri;
        task.moveMode = move;
        task.overwrite = !move;
        int kind = FileqwertFolderActivityQw.copyMoveMode;
        task.transferKind = kind >= 0 && kind <= 2 ? kind : 1;
        task.fromSelection = operation.startsWith("cp_") && adapter.extraItems != null;
        new Thread(task).start();
    }

    // ---- the transfer work (d_2.a, d_2.b, d_2.d, d_2.e, d_2.i, d_2.j) ----

    /** The storage root a path is on, or null. */
    private static String rootOf(String path) {
        for (String root : StorageAccess.storageRoots) {
            if (StorageAccess.startsWithIgnoreCase(path, root)) {
                return root;
            }
        }
        return null;
    }

    /** True when both paths are on the same storage volume (a move can rename). */
    public static boolean e(String first, String second) {
        String root = rootOf(first);
        return root != null && root.equalsIgnoreCase(rootOf(second));
    }

    /** Progress of one file starting: it becomes the file shown and counts as done. */
    public static void i(Context context, ProgressReporter reporter, File source, File target, FileItemState stats) {
        if (stats == null) {
            return;
        }
        synchronized (stats) {
            stats.previewFile = source;
            stats.processedCount++;
            stats.processedSize += source.length();
        }
    }

    /**
     * Copies, moves or deletes (copy / move / delete flag) one item by path: a folder with all it
     * holds. Failed files go to failed; the last error is returned, null when all went well.
     */
    public static String a(File source, File target, File targetDir, ArrayList failed, boolean copy, boolean move, boolean delete,
                           Activity activity, ProgressReporter reporter, TransferResult result, Uri sourceUri) {
        FileItemState stats = (FileItemState) result.stats;
        if (delete) {
            return deleteTree(activity, source, failed, reporter, result, stats);
        }
        if (targetDir == null || !targetDir.exists()) {
            failed.add(source);
            return "Target Folder Not Found";
        }
        if (move) {
            boolean sameVolume = "yes".equals(result.mode)
                    || ("check".equals(result.mode) && e(source.getAbsolutePath(), targetDir.getAbsolutePath()));
            if (sameVolume && sourceUri == null) {
                if (target.exists() && !target.equals(source)) {
                    deleteTree(activity, target, new ArrayList(), null, result, null);
                }
                if (source.renameTo(target)) {
                    countTree(source, target, stats);
                    return null;
                }
            }
        }
        if (sourceUri == null && f(source, targetDir.getAbsolutePath())) {
            failed.add(source);
            return "Insufficient Storage";
        }
        String error = copyTree(activity, source, target, sourceUri, failed, reporter, result, stats);
        if (error == null && move && !result.cancelled) {
            if (sourceUri != null) {
                try {
                    DocumentsContract.deleteDocument(activity.getContentResolver(), sourceUri);
                } catch (Exception ex) {
                    failed.add(source);
                    error = "Error: Source could not be removed";
                }
            } else {
                error = deleteTree(activity, source, failed, null, result, null);
            }
        }
        return error;
    }

    private static void countTree(File source, File target, FileItemState stats) {
        if (stats == null) {
            return;
        }
        if (target.isDirectory()) {
            File[] children = target.listFiles();
            if (children != null) {
                for (File child : children) {
                    countTree(child, child, stats);
                }
            }
        } else {
            i(null, null, target, target, stats);
        }
    }

    private static String copyTree(Activity activity, File source, File target, Uri sourceUri, ArrayList failed,
                                   ProgressReporter reporter, TransferResult result, FileItemState stats) {
        if (result.cancelled) {
            return null;
        }
        if (sourceUri == null && source.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                failed.add(source);
                return "Error: Folder creation failed";
            }
            String error = null;
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (result.cancelled) {
                        break;
                    }
                    String childError = copyTree(activity, child, new File(target, child.getName()), null, failed, reporter, result, stats);
                    if (childError != null) {
                        error = childError;
                        if (childError.equals("Insufficient Storage")) {
                            break;
                        }
                    }
                }
            }
            return error;
        }
        i(activity, reporter, source, target, stats);
        ContentResolver resolver = activity.getContentResolver();
        try (InputStream in = sourceUri != null ? resolver.openInputStream(sourceUri) : new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            copyStream(in, out);
            target.setLastModified(source.lastModified());
            return null;
        } catch (IOException | RuntimeException ex) {
            failed.add(source);
            target.delete();
            File dir = target.getParentFile();
            if (dir != null && dir.getUsableSpace() < source.length()) {
                return "Insufficient Storage";
            }
            return "Error: Copy failed";
        }
    }

    private static String deleteTree(Activity activity, File file, ArrayList failed, ProgressReporter reporter,
                                     TransferResult result, FileItemState stats) {
        String error = null;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (result.cancelled) {
                        return error;
                    }
                    String childError = deleteTree(activity, child, failed, reporter, result, stats);
                    if (childError != null) {
                        error = childError;
                    }
                }
            }
        } else {
            i(activity, reporter, file, null, stats);
        }
        if (!file.delete() && file.exists()) {
            failed.add(file);
            error = "Error: Delete failed";
        }
        return error;
    }

    /**
     * Deletes a file or folder with the access known for its storage root: by path ("normal"),
     * through the root's document tree, or not at all ("no_write").
     */
    public static void b(Activity activity, File file, HashMap uriMap) {
        String access = uriMap != null ? (String) uriMap.get(rootOf(file.getAbsolutePath())) : null;
        if (access == null || access.equals("no_write")) {
            return;
        }
        if (access.equals("normal")) {
            TransferResult result = new TransferResult();
            deleteTree(activity, file, new ArrayList(), null, result, null);
        } else {
            deleteDocument(activity, file, Uri.parse(access));
        }
    }

    /**
     * Moves one file into a folder written through its grant: it is copied there as name and the
     * source removed (by the access known for its root, or through its own uri).
     */
    public static String d(Activity activity, File source, File targetDir, boolean sameVolume, Uri treeUri, Object replace,
                           String name, TransferResult result, Uri sourceUri) {
        if (!targetDir.exists()) {
            return "Target Folder Not Found";
        }
        if (sourceUri == null && f(source, targetDir.getAbsolutePath())) {
            return "Insufficient Storage";
        }
        String error = saveToSaf(activity, source, targetDir, treeUri, replace, name, sourceUri);
        if (error != null) {
            return error;
        }
        if (sourceUri != null) {
            try {
                DocumentsContract.deleteDocument(activity.getContentResolver(), sourceUri);
            } catch (Exception ex) {
                return "Error: Source could not be removed";
            }
        } else if (!source.delete() && source.exists()) {
            b(activity, source, (HashMap) result.uriMap);
        }
        return null;
    }

    /**
     * Copies the plain files of one folder into its counterpart document folder (made by the
     * caller) through the grant; a move's sources are removed afterwards by the caller.
     */
    public static String j(Activity activity, File sourceDir, File targetDir, File targetChild, Uri treeUri, Uri folderUri,
                           ArrayList failed, ProgressReporter reporter, TransferResult result, boolean move, boolean sameVolume, Uri sourceUri) {
        if (!targetDir.exists()) {
            return "Target Folder Not Found";
        }
        FileItemState stats = (FileItemState) result.stats;
        ContentResolver resolver = activity.getContentResolver();
        String error = null;
        File[] children = sourceDir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (result.cancelled) {
                break;
            }
            if (child.isDirectory()) {
                continue;
            }
            i(activity, reporter, child, new File(targetChild, child.getName()), stats);
            if (targetDir.getUsableSpace() < child.length()) {
                failed.add(child);
                return "Insufficient Storage";
            }
            String mimeType = StorageUtils.getMimeType(child.getName());
            try {
                Uri document = DocumentsContract.createDocument(resolver, folderUri, mimeType != null ? mimeType : "application/octet-stream", child.getName());
                if (document == null) {
                    failed.add(child);
                    error = "Error: [SAF CM] File creation failed";
                    continue;
                }
                try (InputStream in = new FileInputStream(child); OutputStream out = resolver.openOutputStream(document)) {
                    copyStream(in, out);
                }
            } catch (IOException | RuntimeException ex) {
                failed.add(child);
                error = "Error: [SAF CM] Copy failed";
            }
        }
        return error;
    }

    // ---- the folder picker (d_2.k) ----

    /**
     * Opens path in the folder picker: its subfolders (or the volumes at the top) are listed on
     * the executor in the sort order, then shown with the path; the folder we came from, or the
     * one last opened from here, is highlighted.
     */
    public static void k(int sort, FolderPickerDialog picker, String path, String fromPath) {
        Activity activity = (Activity) picker.activity;
        AppHelper.getPrimaryExecutor().execute(() -> {
            ArrayList folders;
            if (FileqwertFolderActivityQw.storageRoot.equals(path)) {
                folders = StorageUtils.listRoot(activity);
            } else {
                folders = FolderPickerDialog.listSubdirectories(sort, path, (ArrayList) picker.initialFiles);
            }
            if (!AppHelper.isActivityGone(activity)) {
                activity.runOnUiThread(() -> showFolders(picker, path, fromPath, folders));
            }
        });
    }

    private static void showFolders(FolderPickerDialog picker, String path, String fromPath, ArrayList folders) {
        Activity activity = (Activity) picker.activity;
        TextView pathView = (TextView) picker.pathView;
        String shownPath = FileqwertFolderActivityQw.storageRoot.equals(path) ? "Storage" : path;
        String root = rootOf(path);
        if (root != null) {
            String storageName = StorageUtils.getStorageName(new File(root));
            if (storageName != null) {
                shownPath = StorageAccess.replacePrefixIgnoreCase(path, root, storageName);
            }
        }
        pathView.setText(StorageAccess.replacePrefixIgnoreCase(shownPath, "/", "").replace("/", " \u27a4 "));
        pathView.setTag(path);

        RecyclerView recyclerView = (RecyclerView) picker.recyclerView;
        FolderAdapter adapter = (FolderAdapter) picker.adapter;
        if (adapter == null) {
            adapter = new FolderAdapter();
            adapter.controller = picker;
            adapter.lastPaths = new HashMap();
            adapter.selectedPaths = new HashMap();
            picker.adapter = adapter;
            adapter.setFiles(folders);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setFiles(folders);
            adapter.notifyDataSetChanged();
        }
        int selected = -1;
        if (fromPath != null) {
            for (int index = 0; index < folders.size(); index++) {
                String folder = ((File) folders.get(index)).getAbsolutePath();
                if (folder.equalsIgnoreCase(fromPath) || StorageAccess.startsWithIgnoreCase(fromPath, folder + "/")) {
                    selected = index;
                    break;
                }
            }
        }
        if (selected == -1) {
            String tracked = (String) adapter.selectedPaths.get(path);
            if (tracked != null) {
                String[] parts = tracked.split(Pattern.quote("<|ph|>"));
                int position = parts.length == 2 ? Integer.parseInt(parts[1]) : -1;
                if (position >= 0 && position < folders.size() && ((File) folders.get(position)).getPath().equals(parts[0])) {
                    selected = position;
                }
            }
        }
        adapter.selectedPosition = selected;
        adapter.notifyDataSetChanged();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(Math.max(selected, 0), 0);
        }
    }
}

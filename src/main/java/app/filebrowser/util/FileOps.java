package app.filebrowser.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.listeners.DialogButtonListener;
import app.dialog.listeners.DialogShowListener;
import app.dialog.listeners.FastScrollHandler;
import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.StorageAccess;
import app.runnable.DispatchTask;
import app.selection.SelectionMarker;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AppHelper;
import com.google.android.gms.internal.ads.b5;
import saf.SafHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

/**
 * The file manager's statics that callers reach through the download helpers' names
 * (DownloadConstants, BitmapSaver, DownloadNotifier, ProgressNotifier extend this): folder grants
 * on Android 11+, thumbnails of list entries, opening folders in the list and list bookkeeping.
 */
public abstract class FileOps extends SafHelper {
    /** The folder grant asked for on Android 11+, until its result comes back. */
    public static b5 pendingRequest;

    public static final String FILES_APP_PACKAGE = "com.google.android.apps.nbu.files";

    // ---- folder grants on Android 11+ (one document tree per folder) ----

    /**
     * Folders the system keeps from the app on Android 11+: a volume root itself and anything in
     * its Android/data or Android/obb folder.
     */
    public static boolean isRestricted(String path, String[] roots) {
        for (String root : roots) {
            if (root.equalsIgnoreCase(path)
                    || StorageAccess.startsWithIgnoreCase(path, root + "/Android/data")
                    || StorageAccess.startsWithIgnoreCase(path, root + "/Android/obb")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the user the system forbids the operation here and offers to open the Files app
     * (PROCEED, handled by DialogClickListener mode 4); from and parent are passed on to it.
     */
    public static void showRestrictedPrompt(Activity activity, String title, String message, String[] roots, String path, String from, Object parent) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("PROCEED", null)
                .setNegativeButton("CANCEL", new DialogButtonListener(2))
                .create();
        dialog.setOnShowListener(new DialogShowListener(dialog, activity, roots, path, from, parent));
        dialog.show();
    }

    /**
     * Opens the Files app, which may work in folders the app may not (or its store page when it
     * is missing); the caller reloads the list afterwards so the media changes show.
     */
    public static void scanMediaFiles(Context context, String[] roots, String path) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(FILES_APP_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + FILES_APP_PACKAGE));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppHelper.showSimpleDialog(context, "Error", "Google Files app is not available on this device.");
        }
    }

    private static String grantKey(String path) {
        return "saf_key" + path.toLowerCase().trim().hashCode();
    }

    /**
     * The persisted grant that covers the folder (its own or one of a parent folder), or null. A
     * saved grant the system no longer holds is forgotten.
     */
    public static Uri getTreeUri(Context context, String path) {
        List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        for (File dir = new File(path); dir != null; dir = dir.getParentFile()) {
            String key = grantKey(dir.getAbsolutePath());
            String saved = AppHelper.prefString(context, key, null);
            if (saved == null) {
                continue;
            }
            for (UriPermission permission : permissions) {
                if (permission.isWritePermission() && saved.equalsIgnoreCase(permission.getUri().toString())) {
                    return permission.getUri();
                }
            }
            AppHelper.prefString(context, key, "_remove");
        }
        return null;
    }

    /**
     * The Android 11+ grant for a folder. Without one (and unless this is a cancel) the user is
     * first told what to do; a manual trigger opens the system folder picker on that folder.
     */
    public static Uri requestSafAccess(FileqwertFolderActivityQw activity, String path, boolean isFromCancel, boolean manuallyTriggered) {
        Uri treeUri = getTreeUri(activity, path);
        if (treeUri != null || isFromCancel) {
            return treeUri;
        }
        if (!manuallyTriggered) {
            StorageAccess.showSafInstructions(activity, path);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, buildTreeUri(path, StorageAccess.storageRoots));
            try {
                activity.startActivityForResult(intent, StorageAccess.REQUEST_SAF);
            } catch (ActivityNotFoundException e) {
                AppHelper.showSimpleDialog(activity, "Error", "The system folder picker is not available.");
            }
        }
        return null;
    }

    /**
     * The document of a folder, for the folder picker to open on, e.g. /storage/emulated/0/DCIM
     * gives .../document/primary%3ADCIM; it also becomes the pending request the result is
     * checked against.
     */
    public static Uri buildTreeUri(String path, String[] roots) {
        for (String root : roots) {
            if (StorageAccess.startsWithIgnoreCase(path, root)) {
                String volume = volumeId(root);
                String relative = path.substring(root.length());
                while (relative.startsWith("/")) {
                    relative = relative.substring(1);
                }
                pendingRequest = new b5(volume, path, relative);
                return DocumentsContract.buildDocumentUri(DOCUMENTS_AUTHORITY, volume + ":" + relative);
            }
        }
        pendingRequest = null;
        return null;
    }

    /**
     * Android 11+ check of a copy or move destination picked in the folder picker: a forbidden
     * folder offers the Files app, a Downloads folder is written by path, any other needs a grant.
     * Starts the transfer and returns null, or returns "error_perm" when the user was prompted.
     */
    public static String checkDestination(FileqwertFolderActivityQw activity, String targetPath, DialogInterface dialog, boolean copy) {
        String[] roots = StorageAccess.storageRoots;
        if (isRestricted(targetPath, roots)) {
            showRestrictedPrompt(activity, copy ? "Copy To..." : "Move To...",
                    (copy ? "Copying" : "Moving").concat(" contents to this directory is prohibited by the system unless you use Google Files app to do so.\n\nClick \"PROCEED\" to open Google Files app."),
                    roots, targetPath, null, dialog);
            return "error_perm";
        }
        boolean inDownloads = false;
        for (String root : roots) {
            if (StorageAccess.startsWithIgnoreCase(targetPath, new File(root, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                inDownloads = true;
                break;
            }
        }
        Uri uri = null;
        if (!inDownloads) {
            uri = requestSafAccess(activity, targetPath, false, false);
            if (uri == null) {
                return "error_perm";
            }
        }
        com.bumptech.glide.c_2.q(new File(targetPath), activity.browserState, copy ? "copy" : "move", FileqwertFolderActivityQw.copyMoveAsk, uri);
        return null;
    }

    // ---- small helpers ----

    public static void cancelTimer(Timer timer) {
        timer.cancel();
        timer.purge();
    }

    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }

    // ---- thumbnails of list entries ----

    /** The cache file of the thumbnail kept under a key. */
    public static File getCacheFile(Context context, Object key) {
        File dir = new File(context.getCacheDir(), "ph_thumbs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = String.valueOf(key);
        return new File(dir, Integer.toHexString(name.hashCode()) + "_" + name.length() + ".jpg");
    }

    /**
     * The thumbnail of an entry: a video frame, the cover of an audio file or the icon of an app
     * package, read from its cache file when there is one and saved there when save is set.
     */
    public static Bitmap loadThumbnail(Context context, FileEntry entry, boolean save) {
        File cacheFile = getCacheFile(context, entry.model);
        if (cacheFile.exists()) {
            Bitmap cached = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            if (cached != null) {
                return cached;
            }
        }
        Bitmap bitmap = null;
        String path = entry.file.getAbsolutePath();
        if (entry.kind == 2 || entry.kind == 3) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (entry.uri != null) {
                    retriever.setDataSource(context, entry.uri);
                } else {
                    retriever.setDataSource(path);
                }
                if (entry.kind == 2) {
                    bitmap = retriever.getFrameAtTime(1000000L);
                } else {
                    byte[] picture = retriever.getEmbeddedPicture();
                    if (picture != null) {
                        bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                    }
                }
            } catch (RuntimeException e) {
                bitmap = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else if (entry.kind == 4) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageArchiveInfo(path, 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                appInfo.sourceDir = path;
                appInfo.publicSourceDir = path;
                bitmap = toBitmap(appInfo.loadIcon(packageManager));
            }
        } else if (entry.kind == 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap != null && save) {
            try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                bitmap.compress(entry.kind == 4 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                cacheFile.delete();
            }
        }
        return bitmap;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // ---- the file list ----

    /**
     * Opens a folder in the list: the scroll position of the folder left is kept, and the new
     * folder is read on the executor (DispatchTask 24), which hands the entries to the list.
     */
    public static void navigate(FileListAdapter adapter, String path, String fromPath) {
        FileqwertFolderActivityQw activity = adapter.activity;
        if (adapter.callback != null) {
            adapter.callback.finish();
        }
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (fromPath != null && layoutManager != null) {
            adapter.savedPositions.put(fromPath, layoutManager.onSaveInstanceState());
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        AppHelper.getPrimaryExecutor().execute(new DispatchTask(24, null, adapter, path));
    }

    /** Tells media apps that videos (1), audio (2) or images (3) were removed. */
    public static void notifyMediaChanged(Context context, int kind) {
        Uri uri = kind == 1 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : kind == 2 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().notifyChange(uri, null);
    }

    /** Grid columns that fit the screen width, at least one. */
    public static int calculateSpanCount(Context context, int columnWidthPx) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, columnWidthPx > 0 ? width / columnWidthPx : 1);
    }

    /**
     * Leaves copy/move mode: the marked items are unmarked (when they belong to the list shown)
     * and the bottom bar hides.
     */
    public static void cancelAction(FileListAdapter adapter) {
        FileqwertFolderActivityQw activity = adapter.activity;
        if (activity.copyMoveAction == adapter.loadCount && adapter.extraItems != null) {
            SelectionMarker.unmark(adapter, adapter.extraItems);
            notifyChanged(adapter);
        }
        adapter.extraItems = null;
        activity.copyMoveAction = -1;
        activity.actionBar.setVisibility(View.GONE);
    }

    public static void notifyChanged(FileListAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /** The item count under the title ("12 items"); none in the storage list. */
    public static void setItemCountLabel(FileListAdapter adapter) {
        ActionBar actionBar = adapter.activity.getSupportActionBar();
        if (actionBar != null) {
            int count = adapter.itemCount;
            actionBar.setSubtitle(adapter.inRootFolder ? null : count + (count == 1 ? " item" : " items"));
        }
    }

    /** After an item was added: the count label and the fast-scroll track follow the list. */
    public static void update(FileListAdapter adapter) {
        setItemCountLabel(adapter);
        FastScrollHandler scroller = adapter.activity.scrollController;
        if (scroller != null) {
            scroller.lastItemCount = -1;
        }
    }

    /** After a transfer: redraws the list and its count. */
    public static void refresh(FileListAdapter adapter) {
        adapter.notifyDataSetChanged();
        update(adapter);
    }

    /** Selects every entry in action mode. */
    public static void selectAll(FileListAdapter adapter) {
        for (int i = 0; i < adapter.itemCount; i++) {
            FileEntry entry = (FileEntry) adapter.items.get(i);
            if (entry.selectionIndex == -1) {
                entry.selectionIndex = i;
                adapter.pendingIndices.add(Integer.valueOf(i));
            }
        }
        if (adapter.callback != null) {
            FileBrowserHelper.updateSelectionMenu(adapter.callback, adapter);
        }
        adapter.notifyDataSetChanged();
    }
}

package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.dialog.listeners.DialogButtonListener;
import app.dialog.listeners.DialogClickListener;
import app.dialog.listeners.FileComparator;
import app.dialog.listeners.FileEntry;
import app.dialog.listeners.PopupMenuClickListener;
import app.dialog.listeners.StorageAccess;
import app.dialog.listeners.StringPairAdapter;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import storage.BitmapSaver;
import volumes.AdShowRequest;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The file-browser statics of the app helper (AppUtils extends this): storage volumes, mime
 * types, the list entries of a folder, opening, sharing and describing files.
 */
public abstract class StorageUtils extends AppHelper {
    public static final String PROVIDER_AUTHORITY = "brivelin.app.lee.provider";

    /** The mounted USB volume, if any, found by discoverStorageRoots. */
    public static AdShowRequest usbVolume;

    /** Extensions the platform map may lack (it is empty on some hosts). */
    private static final HashMap<String, String> KNOWN_TYPES = new HashMap<>();

    static {
        String[] pairs = {
                "mp4", "video/mp4", "m4v", "video/mp4", "mkv", "video/x-matroska", "webm", "video/webm",
                "3gp", "video/3gpp", "avi", "video/x-msvideo", "mov", "video/quicktime", "ts", "video/mp2t",
                "mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac", "wav", "audio/x-wav",
                "ogg", "audio/ogg", "opus", "audio/ogg", "flac", "audio/flac", "amr", "audio/amr",
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "webp", "image/webp", "bmp", "image/bmp", "heic", "image/heic",
                "apk", "application/vnd.android.package-archive", "pdf", "application/pdf",
                "txt", "text/plain", "srt", "text/plain", "html", "text/html", "htm", "text/html",
                "zip", "application/zip", "json", "application/json"};
        for (int i = 0; i < pairs.length; i += 2) {
            KNOWN_TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    /** The mime type of a file name or path by its extension, null when unknown. */
    public static String getMimeType(String name) {
        if (name == null) {
            return null;
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot <= slash + 1 || dot == name.length() - 1) {
            return null;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : KNOWN_TYPES.get(extension);
    }

    public static boolean hasNoStorage() {
        return StorageAccess.storageRoots.length == 0;
    }

    /**
     * Finds the root folder of every mounted volume (internal storage first) from the app's
     * external files folders, e.g. /storage/emulated/0/Android/data/.. gives /storage/emulated/0.
     * Their parents other than the storage list (/storage/emulated) become restricted paths, and a
     * volume the system calls USB becomes usbVolume.
     */
    public static ArrayList discoverStorageRoots(Context context) {
        ArrayList<String> roots = new ArrayList<>();
        for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            String root = index > 0 ? path.substring(0, index) : null;
            if (root != null && !roots.contains(root)) {
                roots.add(root);
            }
        }
        if (roots.isEmpty()) {
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        StorageAccess.storageRoots = roots.toArray(new String[0]);

        ArrayList<String> restricted = new ArrayList<>();
        for (String root : roots) {
            String parent = new File(root).getParent();
            if (parent != null && !parent.equals(FileqwertFolderActivityQw.storageRoot) && !restricted.contains(parent)) {
                restricted.add(parent);
            }
        }
        FileqwertFolderActivityQw.restrictedPaths = restricted.toArray(new String[0]);

        usbVolume = null;
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager != null && Build.VERSION.SDK_INT >= 24) {
            for (int i = 1; i < roots.size(); i++) {
                File rootFile = new File(roots.get(i));
                StorageVolume volume = storageManager.getStorageVolume(rootFile);
                String description = volume != null ? volume.getDescription(context) : null;
                if (description != null && description.toUpperCase(Locale.US).contains("USB")) {
                    usbVolume = new AdShowRequest(rootFile.getName(), description);
                    break;
                }
            }
        }
        return roots;
    }

    /** The name shown for a volume root: Internal Storage, USB Storage or SD Card; null otherwise. */
    public static String getStorageName(File file) {
        String[] roots = StorageAccess.storageRoots;
        String path = file.getAbsolutePath();
        for (int i = 0; i < roots.length; i++) {
            if (roots[i].equalsIgnoreCase(path)) {
                if (i == 0) {
                    return "Internal Storage";
                }
                AdShowRequest usb = usbVolume;
                if (usb != null && usb.fileName.equalsIgnoreCase(file.getName())) {
                    return "USB Storage";
                }
                return "SD Card";
            }
        }
        return null;
    }

    /** The volume roots shown at the top of the file list. */
    public static ArrayList listRoot(Context context) {
        if (hasNoStorage()) {
            discoverStorageRoots(context);
        }
        ArrayList<File> files = new ArrayList<>();
        for (String root : StorageAccess.storageRoots) {
            files.add(new File(root));
        }
        return files;
    }

    /**
     * The entries of a folder: folders first, then files, each part in the sort order (0 date,
     * 1 name, 2 size, -1 as listed). Hidden names are left out unless shown in the settings.
     * The storage list path gives the volume roots.
     */
    public static ArrayList loadFolder(Context context, String path, int sort) {
        if (FileqwertFolderActivityQw.storageRoot.equals(path)) {
            return loadItems(context, listRoot(context), -1);
        }
        ArrayList<File> files = new ArrayList<>();
        File[] children = path != null ? new File(path).listFiles() : null;
        if (children != null) {
            boolean showHidden = FileqwertFolderActivityQw.showHidden == 1;
            for (File child : children) {
                if (showHidden || !child.getName().startsWith(".")) {
                    files.add(child);
                }
            }
        }
        return loadItems(context, files, sort);
    }

    /** Entries for the given files that still exist, folders first, each part sorted. */
    public static ArrayList loadItems(Context context, ArrayList files, int sort) {
        ArrayList<FileEntry> dirs = new ArrayList<>();
        ArrayList<FileEntry> others = new ArrayList<>();
        for (Object item : files) {
            File file = (File) item;
            if (!file.exists()) {
                continue;
            }
            FileEntry entry = toEntry(context, file);
            if (entry.isFolder) {
                dirs.add(entry);
            } else {
                others.add(entry);
            }
        }
        sortByFolderFirst(sort, dirs);
        sortByFolderFirst(sort, others);
        dirs.addAll(others);
        return dirs;
    }

    /** Sorts entries in place: 0 newest first, 1 by name, 2 largest first; -1 keeps the order. */
    public static void sortByFolderFirst(int sort, ArrayList entries) {
        if (sort != -1 && entries.size() > 1) {
            Collections.sort(entries, new FileComparator(sort, 0));
        }
    }

    /** The list entry of one file or folder, with its icon, texts and thumbnail source. */
    public static FileEntry toEntry(Context context, File file) {
        return toEntry(context, file, null, file.isDirectory(), file.length(), file.lastModified());
    }

    /**
     * The list entry of a file known by its attributes; uri is its content uri when it is read
     * through a document tree.
     */
    public static FileEntry toEntry(Context context, File file, Uri uri, boolean isFolder, long length, long modified) {
        FileEntry entry = new FileEntry(file);
        entry.uri = uri;
        entry.isFolder = isFolder;
        entry.modified = modified;
        String date = formatDate(entry.modified);
        if (entry.isFolder) {
            String[] children = file.list();
            int count = children != null ? children.length : 0;
            entry.backgroundRes = R.drawable.file_bg_folder;
            entry.typeIconRes = R.drawable.ic_folder;
            entry.detailText = count + (count == 1 ? " item" : " items");
            entry.extraText = date;
            return entry;
        }
        entry.size = length;
        entry.detailText = Formatter.formatFileSize(context, entry.size);
        entry.extraText = date;
        String mimeType = getMimeType(entry.name);
        if (mimeType == null) {
            entry.backgroundRes = R.drawable.file_bg_other;
            entry.typeIconRes = R.drawable.ic_type_file;
            return entry;
        }
        if (mimeType.startsWith("image")) {
            entry.kind = 1;
            entry.backgroundRes = R.drawable.file_bg_image;
            entry.typeIconRes = R.drawable.ic_type_image;
        } else if (mimeType.startsWith("video")) {
            entry.kind = 2;
            entry.backgroundRes = R.drawable.file_bg_video;
            entry.typeIconRes = R.drawable.ic_type_video;
            entry.badgeRes = R.drawable.ic_badge_play;
        } else if (mimeType.startsWith("audio")) {
            entry.kind = 3;
            entry.backgroundRes = R.drawable.file_bg_audio;
            entry.typeIconRes = R.drawable.ic_type_audio;
        } else if (mimeType.equals("application/vnd.android.package-archive")) {
            entry.kind = 4;
            entry.backgroundRes = R.drawable.file_bg_other;
            entry.typeIconRes = R.drawable.ic_type_apk;
        } else {
            entry.backgroundRes = R.drawable.file_bg_other;
            entry.typeIconRes = R.drawable.ic_type_file;
            return entry;
        }
        entry.thumbnailable = true;
        // Images load straight from the file; the other kinds through the entry loader, which
        // keeps its thumbnail in the cache file named by the model key.
        entry.supported = entry.kind != 1;
        entry.model = entry.path + "_" + entry.size + "_" + entry.modified;
        entry.thumbnailPath = BitmapSaver.getCacheFile(context, entry.model).getAbsolutePath();
        return entry;
    }

    /**
     * Opens a file with another app: shared sends it, a file of unknown type asks first what to
     * open it as (when there is a view to anchor that menu), and anything else is viewed.
     */
    public static void openFile(Context context, File file, boolean shared, View anchor, String mimeType, Uri uri) {
        Uri contentUri = uri;
        if (contentUri == null) {
            try {
                contentUri = FileProvider.getUriForFile(context, PROVIDER_AUTHORITY, file);
            } catch (IllegalArgumentException e) {
                contentUri = Uri.fromFile(file);
            }
        }
        Intent intent;
        if (shared) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType != null ? mimeType : "*/*");
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent = Intent.createChooser(intent, "Share via");
        } else if (mimeType == null && anchor != null) {
            PopupMenu popupMenu = new PopupMenu(context, anchor);
            popupMenu.inflate(R.menu.open_as);
            popupMenu.setOnMenuItemClickListener(new PopupMenuClickListener(context, file, false, anchor, uri));
            popupMenu.show();
            return;
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, mimeType != null ? mimeType : "*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppHelper.showSimpleDialog(context, "Error", "No app found to open this file.");
        }
    }

    /** Shows "key=value" fields separated by "<|>" as a two-column list. */
    public static void showInfoDialog(Context context, String info, String title) {
        if (context instanceof Activity && AppHelper.isActivityGone((Activity) context)) {
            return;
        }
        StringPairAdapter adapter = new StringPairAdapter(0);
        adapter.items = info.split(Pattern.quote("<|>"));
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        new AlertDialog.Builder(context)
                .setTitle(title != null ? title : "Info")
                .setView(listView)
                .setPositiveButton("OK", new DialogButtonListener(2))
                .create()
                .show();
    }

    /**
     * Adds the type, size, date and location of a file to its "File=name" info; a folder gets
     * the size and counts of everything in it, a media file its duration.
     */
    public static String buildFileInfo(Context context, String info, File file, long size) {
        StringBuilder builder = new StringBuilder(info);
        if (file.isDirectory()) {
            long[] totals = new long[3];
            countTree(file, totals);
            builder.append("<|>Type=Folder");
            builder.append("<|>Size=").append(Formatter.formatFileSize(context, totals[0]));
            builder.append("<|>Contains=").append(totals[1]).append(" Files, ").append(totals[2]).append(" Folders");
        } else {
            String mimeType = getMimeType(file.getName());
            builder.append("<|>Type=").append(mimeType != null ? mimeType : "Unknown");
            builder.append("<|>Size=").append(Formatter.formatFileSize(context, size > 0 ? size : file.length()));
            if (mimeType != null && (mimeType.startsWith("video") || mimeType.startsWith("audio"))) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (duration != null) {
                        builder.append("<|>Duration=").append(DateUtils.formatElapsedTime(Long.parseLong(duration) / 1000L));
                    }
                } catch (RuntimeException e) {
                    // no duration for a file the retriever cannot read
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        builder.append("<|>Added=").append(formatDate(file.lastModified()));
        builder.append("<|>Storage=").append(file.getParent());
        return builder.toString();
    }

    /** totals: [0] bytes, [1] files, [2] folders under dir. */
    private static void countTree(File dir, long[] totals) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                totals[2]++;
                countTree(child, totals);
            } else {
                totals[1]++;
                totals[0] += child.length();
            }
        }
    }

    /** "width x height" of an image (a file path or content/file uri), null if unreadable. */
    public static String getImageResolution(Context context, String uriString) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = context.getContentResolver().openInputStream(
                uriString.startsWith("/") ? Uri.fromFile(new File(uriString)) : Uri.parse(uriString))) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
            return null;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return options.outWidth + " x " + options.outHeight;
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Fills the breadcrumb bar with one tappable crumb per folder from the volume root down to the
     * path (the volume shown by its name); each crumb's tag is the path it opens.
     */
    public static void showPathBreadcrumbs(FileqwertFolderActivityQw activity, String path) {
        LinearLayout crumbs = (LinearLayout) activity.breadcrumbScroll.getChildAt(0);
        crumbs.removeAllViews();
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        String root = null;
        if (path != null && !path.equals(FileqwertFolderActivityQw.storageRoot)) {
            for (String candidate : StorageAccess.storageRoots) {
                if (StorageAccess.startsWithIgnoreCase(path, candidate)) {
                    root = candidate;
                    break;
                }
            }
            for (File dir = new File(path); dir != null; dir = dir.getParentFile()) {
                String dirPath = dir.getAbsolutePath();
                paths.add(0, dirPath);
                String storageName = getStorageName(dir);
                names.add(0, storageName != null ? storageName : dir.getName());
                if (dirPath.equals(root)) {
                    break;
                }
            }
        }
        paths.add(0, FileqwertFolderActivityQw.storageRoot);
        names.add(0, "Storage");
        for (int i = 0; i < paths.size(); i++) {
            TextView crumb = (TextView) activity.getLayoutInflater().inflate(R.layout.breadcrumb_item, crumbs, false);
            crumb.setText(i == 0 ? names.get(i) : "\u27a4 " + names.get(i));
            crumb.setTag(paths.get(i));
            crumb.setOnClickListener(new DialogClickListener(3, crumb, activity));
            crumbs.addView(crumb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        activity.breadcrumbScroll.post(() -> activity.breadcrumbScroll.fullScroll(View.FOCUS_RIGHT));
    }
}

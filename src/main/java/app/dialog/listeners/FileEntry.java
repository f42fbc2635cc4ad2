package app.dialog.listeners;

import android.net.Uri;

import java.io.File;

/**
 * One row of the file list: a file or folder (or a storage volume at the top level) with what the
 * row shows and how its thumbnail is loaded.
 */
public final class FileEntry {
    /** Thumbnail kinds: 0 none, 1 image (loaded from the file), 2 video, 3 audio, 4 app package. */
    public int kind;
    public final long id;
    public File file;
    /** Set for entries read through a document tree (WhatsApp statuses on Android 11+). */
    public Uri uri;
    public String name;
    public String path;
    public boolean isFolder;
    public long size;
    public long modified;

    public int backgroundRes;
    public int typeIconRes;
    /** Small overlay icon shown over the row icon, -1 for none. */
    public int badgeRes = -1;
    public String detailText;
    public String extraText;
    /** Extra text shown in its own view (the duration of a media file); null hides it. */
    public String label;

    /** Thumbnails: model is the key of the cached thumbnail, thumbnailPath that cache file. */
    public boolean thumbnailable;
    public boolean supported;
    public boolean temporary;
    public Object model;
    public String thumbnailPath;

    /** Index of the entry while it is selected in action mode, -1 otherwise. */
    public int selectionIndex = -1;
    public int position;
    /** Highlighted row: selected is the entry last opened or asked for, checked one just added. */
    public boolean selected;
    public boolean checked;
    public boolean isCurrent;

    private static long nextId;

    public FileEntry(File file) {
        synchronized (FileEntry.class) {
            this.id = ++nextId;
        }
        this.file = file;
        this.name = file.getName();
        this.path = file.getAbsolutePath();
    }
}

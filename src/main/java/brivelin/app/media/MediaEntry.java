package brivelin.app.media;

/**
 * One media file (or one folder's first file) listed to the connected computer: path, size (or the
 * folder's file count), date added in ms, MIME type, duration in ms as text, title; video tells the
 * video/audio lists from the image list.
 */
public final class MediaEntry {
    public final boolean video;
    public String path;
    public long size;
    public long dateAdded;
    public String mimeType;
    public String duration;
    public String title;

    public MediaEntry(boolean video) {
        this.video = video;
    }
}

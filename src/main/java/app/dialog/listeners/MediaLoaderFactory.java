/*
 * Glide ModelLoader whose kind picks one of four sources. Kind 0 accepts FileEntry models whose
 * supported flag is set and loads them through a VideoThumbnailFetcher. Kind 1 streams any
 * MediaStore URI. Kinds 2 and 3 load MediaStore thumbnails, kind 2 for non-video URIs and kind 3
 * for video ones, and only for small target sizes. Glide calls handles first and then
 * buildLoadData for each model it accepts.
 */
package app.dialog.listeners;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import storage.FileListBuilder;

public final class MediaLoaderFactory implements ModelLoader {
    public final int kind;
    public Context context;

    public MediaLoaderFactory() {
        this.kind = 0;
    }

    /**
     * Kinds 2 and 3 keep the application context, and every other kind keeps the context as given.
     * The no-argument constructor leaves context null with kind 0.
     */
    public MediaLoaderFactory(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.context = context.getApplicationContext();
                break;
            case 3:
                this.context = context.getApplicationContext();
                break;
            default:
                this.context = context;
                break;
        }
    }

    @Override
    public final boolean handles(Object model) {
        switch (this.kind) {
            case 0:
                return ((FileEntry) model).supported;
            case 1:
                return FileListBuilder.isMediaStoreUri((Uri) model);
            case 2:
                Uri uri = (Uri) model;
                // The split is on a literal "video" path segment. For example, a URI with segments
                // external, video, media, 7 goes to kind 3, while one with images in place of
                // video goes to kind 2.
                return FileListBuilder.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
            default:
                Uri videoUri = (Uri) model;
                return FileListBuilder.isMediaStoreUri(videoUri) && videoUri.getPathSegments().contains("video");
        }
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                FileEntry fileItem = (FileEntry) model;
                VideoThumbnailFetcher fetcher = new VideoThumbnailFetcher(0);
                fetcher.context = this.context;
                fetcher.model = fileItem;
                // Keyed by the file path, so entries with the same path share Glide cache entries.
                return new LoadData(new ObjectKey(fileItem.path), fetcher);
            case 1:
                Uri uri = (Uri) model;
                return new LoadData(new ObjectKey(uri), new StreamLocalUriFetcher(this.context.getContentResolver(), uri));
            case 2:
                Uri imageUri = (Uri) model;
                // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL. Returning null declines the request
                // so Glide can try other loaders; for example, 512x384 passes while 600x300 is
                // declined.
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
                    return null;
                }
                return new LoadData(new ObjectKey(imageUri), ThumbFetcher.buildImageFetcher(this.context, imageUri));
            default:
                Uri videoUri = (Uri) model;
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
                    return null;
                }
                Long targetFrame = (Long) options.get(VideoDecoder.TARGET_FRAME);
                // Only the default-frame request, a TARGET_FRAME of -1, is served from thumbnails.
                // A missing option also declines the request.
                if (targetFrame == null || targetFrame.longValue() != -1) {
                    return null;
                }
                return new LoadData(new ObjectKey(videoUri), ThumbFetcher.buildVideoFetcher(this.context, videoUri));
        }
    }
}

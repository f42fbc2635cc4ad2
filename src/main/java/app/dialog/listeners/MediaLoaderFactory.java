package app.dialog.listeners;

import android.content.Context;
import android.net.Uri;

import config.LoadOptions;
import decode.VideoFrameOptions;
import keys.FileModel;
import loader.LoadRequest;
import loader.LoaderFactory;
import loader.LocalUriFetcher;
import thumbs.MediaThumbnailFetcher;
import thumbs.ThumbnailQuery;
import uris.FileListBuilder;

public final class MediaLoaderFactory implements LoaderFactory {
    public final int kind;
    public Context context;

    public MediaLoaderFactory() {
        this.kind = 0;
    }

    /**
     * Kinds 2 and 3 keep the application context, so the factory does not hold an activity.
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
                return ((FileItem) model).supported;
            case 1:
                return FileListBuilder.isMediaStoreUri((Uri) model);
            case 2:
                Uri uri = (Uri) model;
                // Kind 2 takes MediaStore URIs without a "video" path segment, kind 3 those with
                // one.
                return FileListBuilder.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
            default:
                Uri videoUri = (Uri) model;
                return FileListBuilder.isMediaStoreUri(videoUri) && videoUri.getPathSegments().contains("video");
        }
    }

    @Override
    public final LoadRequest buildLoader(Object model, int width, int height, LoadOptions options) {
        switch (this.kind) {
            case 0:
                FileItem fileItem = (FileItem) model;
                VideoThumbnailFetcher fetcher = new VideoThumbnailFetcher(0);
                fetcher.context = this.context;
                fetcher.model = fileItem;
                return new LoadRequest(new FileModel(fileItem.path), fetcher);
            case 1:
                Uri uri = (Uri) model;
                return new LoadRequest(new FileModel(uri), new LocalUriFetcher(0, this.context, uri));
            case 2:
                Uri imageUri = (Uri) model;
                // MediaStore thumbnails are served only for explicit sizes up to 512x384;
                // otherwise null lets another loader handle it.
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
                    return null;
                }
                return new LoadRequest(new FileModel(imageUri), MediaThumbnailFetcher.build(this.context, imageUri, new ThumbnailQuery(this.context.getContentResolver(), 0)));
            default:
                Uri videoUri = (Uri) model;
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
                    return null;
                }
                Long targetFrame = (Long) options.get(VideoFrameOptions.FRAME_POSITION);
                // Only a frame position of exactly -1 is accepted; other frame requests get null.
                if (targetFrame == null || targetFrame.longValue() != -1) {
                    return null;
                }
                return new LoadRequest(new FileModel(videoUri), MediaThumbnailFetcher.build(this.context, videoUri, new ThumbnailQuery(this.context.getContentResolver(), 1)));
        }
    }
}

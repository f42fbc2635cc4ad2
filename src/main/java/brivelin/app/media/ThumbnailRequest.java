package brivelin.app.media;

/**
 * A thumbnail to load into its view (ActionTask 17 loads it on the UI thread).
 */
public final class ThumbnailRequest {
    public final ImageLoadTarget target;

    public ThumbnailRequest(ImageLoadTarget target) {
        this.target = target;
    }
}

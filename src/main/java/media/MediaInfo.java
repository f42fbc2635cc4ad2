package media;

import android.view.View;

import app.allevex.AspectCropper;
import app.allevex.CropTouchListener;
import app.allevex.MediaItem;

/**
 * A frame size in video pixels. Built from a source size it keeps that aspect while one side is
 * typed (applyDimension); built from the editor's crop overlay it is the crop rectangle (x, y,
 * width, height) of the video, and the media item keeps it as its crop.
 */
public final class MediaInfo {

    public int width;
    public int height;
    public int x;
    public int y;

    /** The source size whose aspect applyDimension keeps. */
    public final int sourceWidth;
    public final int sourceHeight;

    public MediaInfo(int width, int height) {
        this.sourceWidth = width;
        this.sourceHeight = height;
        this.width = width;
        this.height = height;
    }

    /**
     * The crop box of the overlay, scaled from the frame on screen to the video's size (item.flags
     * x item.streamIndex); for example a 300 px frame over a 1920 px video scales by 6.4. The
     * sizes are made even for the encoder, and the item keeps the rectangle as its crop.
     */
    public MediaInfo(CropTouchListener overlay, AspectCropper cropper, MediaItem item) {
        this.sourceWidth = item.flags;
        this.sourceHeight = item.streamIndex;
        View frame = overlay.frameView;
        float scaleX = frame.getWidth() > 0 ? sourceWidth / (float) frame.getWidth() : 0f;
        float scaleY = frame.getHeight() > 0 ? sourceHeight / (float) frame.getHeight() : 0f;
        this.x = Math.round(overlay.leftHandle.getWidth() * scaleX);
        this.y = Math.round(overlay.topHandle.getHeight() * scaleY);
        this.width = Math.min(Math.round(overlay.cropView.getWidth() * scaleX), sourceWidth - x);
        this.height = Math.min(Math.round(overlay.cropView.getHeight() * scaleY), sourceHeight - y);
        if (this.width % 2 != 0) {
            this.width--;
        }
        if (this.height % 2 != 0) {
            this.height--;
        }
        item.crop = this;
    }

    /**
     * Sets one side and works out the other from the source aspect: with isHeight false the value
     * is the width (1920x1080 and width 1280 give height 720), otherwise it is the height.
     */
    public final void applyDimension(int value, boolean isHeight) {
        if (isHeight) {
            this.height = value;
            this.width = sourceHeight > 0 ? Math.round(value / (float) sourceHeight * sourceWidth) : 0;
        } else {
            this.width = value;
            this.height = sourceWidth > 0 ? Math.round(value / (float) sourceWidth * sourceHeight) : 0;
        }
    }
}

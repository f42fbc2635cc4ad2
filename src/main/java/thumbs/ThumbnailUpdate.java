package thumbs;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.allevex.EditorFragment;

/**
 * Runs on the UI thread: adds one frame (width x height) to the editor's thumbnail strip; a frame
 * that could not be extracted (null bitmap) keeps its place as an empty cell.
 */
public final class ThumbnailUpdate implements Runnable {
    public final EditorFragment fragment;
    public final int width;
    public final int height;
    public final Bitmap bitmap;

    public ThumbnailUpdate(EditorFragment fragment, int width, int height, Bitmap bitmap) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (this.fragment.stopped) {
            return;
        }
        ImageView frame = new ImageView(this.fragment.context);
        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.setLayoutParams(new LinearLayout.LayoutParams(this.width, this.height));
        if (this.bitmap != null) {
            frame.setImageBitmap(this.bitmap);
        }
        this.fragment.thumbStrip.addView(frame);
    }
}

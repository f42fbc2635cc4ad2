/*
 * Mutable zoom state for one ZoomSurfaceView: zoom levels, a mode, busy and zoomed flags, an
 * overlay view and three ToolbarVisibilityTask actions that are posted on the view.
 */
package brivelin.app.media;

import android.view.View;

import com.otaliastudios.zoom.ZoomSurfaceView;

public final class ZoomState {
    public float baseZoom;
    public float fitZoom;
    public float currentZoom;
    public float maxZoom;
    public int mode;
    public boolean busy;
    public boolean zoomed;
    public View overlay;
    public ZoomSurfaceView zoomView;
    public ToolbarVisibilityTask zoomAction;
    public ToolbarVisibilityTask fitAction;
    public ToolbarVisibilityTask resetAction;
    public final boolean isZoomedIn() {
        // The small margin above 1 keeps float rounding at the unzoomed level from counting as
        // zoomed in.
        return zoomView.getZoom() > 1.00001f;
    }
    public final void resetZoom() {
        busy = false;
        ZoomSurfaceView sv = zoomView;
        ToolbarVisibilityTask resetaction = resetAction;
        // Removing the pending reset first keeps only one queued; the view then animates to its
        // minimum zoom, and the reset action runs 350 ms later.
        sv.removeCallbacks(resetaction);
        float minZoom = sv.getMinZoom();
        sv.zoomTo(minZoom, true);
        sv.postDelayed(resetaction, 350L);
    }
}

/*
 * Connects the zoomable surface's lifecycle to the activity's player: the player gets the surface
 * when it is created and lets go of it when it is destroyed, and both steps are skipped while the
 * player is null.
 */
package brivelin.app.media;

import com.otaliastudios.zoom.ZoomSurfaceView;

public final class ActivityHolder implements ZoomSurfaceView.Callback {
    public final NewExoAct activity;
    public ActivityHolder(NewExoAct newExoAct) {
        this.activity = newExoAct;
    }

    /** The player's video goes to the zoom view's surface once it exists. */
    @Override
    public final void onZoomSurfaceCreated(ZoomSurfaceView view) {
        if (activity.player != null) {
            activity.player.setVideoSurface(view.getSurface());
        }
    }

    /**
     * Clearing the surface on destroy keeps the player from drawing into a surface that no longer
     * exists.
     */
    @Override
    public final void onZoomSurfaceDestroyed(ZoomSurfaceView view) {
        if (activity.player != null) {
            activity.player.clearVideoSurface();
        }
    }
}

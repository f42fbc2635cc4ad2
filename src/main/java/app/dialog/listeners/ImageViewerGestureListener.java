/*
 * Toggles the image viewer's controls container on single taps and schedules its gestureHelper
 * callback whenever the controls are shown.
 */
package app.dialog.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;
import brivelin.app.media.ControlsTouchListener;

public final class ImageViewerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FileqwertFolderActivityImageViewerQw1 viewer;

    public ImageViewerGestureListener(FileqwertFolderActivityImageViewerQw1 viewer) {
        this.viewer = viewer;
    }

    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        FileqwertFolderActivityImageViewerQw1 activity = this.viewer;
        // Clearing any pending callback first keeps an earlier delay from firing after this
        // toggle.
        activity.container.removeCallbacks(activity.gestureHelper);

        if (activity.container.getVisibility() == 0) {
            activity.container.setVisibility(8);
            ControlsTouchListener.setImmersive(activity);
        } else {
            activity.container.setVisibility(View.VISIBLE);
            activity.getWindow().getDecorView().setSystemUiVisibility(0x700);
            // The callback is posted on the container to run 2000 ms after the controls appear.
            activity.container.postDelayed(activity.gestureHelper, 2000);
        }
        return true;
    }
}

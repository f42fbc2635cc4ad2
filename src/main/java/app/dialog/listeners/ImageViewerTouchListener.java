/*
 * Passes each touch on the image view to the gesture detector held in gestureHolder, then decides
 * who consumes it. While activity.isGif is true the event stops here; otherwise it goes to the
 * activity's callSuperOnTouchEvent, whose result is returned.
 */
package app.dialog.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.sort.DownloadHolder;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;

public final class ImageViewerTouchListener implements View.OnTouchListener {

    public final FileqwertFolderActivityImageViewerQw1 activity;
    public final DownloadHolder gestureHolder;

    public ImageViewerTouchListener(FileqwertFolderActivityImageViewerQw1 activity, DownloadHolder gestureHolder) {
        this.activity = activity;
        this.gestureHolder = gestureHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((GestureDetector) gestureHolder.detector).onTouchEvent(event);

        // While a GIF is shown, the touch is consumed here
        if (activity.isGif) return true;

        return FileqwertFolderActivityImageViewerQw1.callSuperOnTouchEvent(activity, event);
    }
}

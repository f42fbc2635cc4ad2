package i6;

import brivelin.app.media.AppHelper;
import brivelin.app.media.ImageLoadListener;

/**
 * Runnable posted by the app's image callbacks; kind picks the job. Kind 17: a thumbnail load that
 * failed for the first time is started once more (ImageLoadTarget.loaded stops a second retry).
 */
public final class z_2 implements Runnable {
    public final int kind;
    public final Object target;

    public z_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ImageLoadListener listener = (ImageLoadListener) target;
        AppHelper.loadThumbnail(listener.state);
    }
}

package app.sort;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.A_2;
import androidx.media3.ui.PlayerView;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;
import brivelin.app.media.PlayerFragment;
import brivelin.app.media.TutorialVideo;

import java.util.List;

/**
 * A holder used in several places; the constructor used decides the role:
 * - (context, listener): the gesture detector of the image viewer (detector);
 * - (26, viewer): keeps the image viewer's controls clear of the system bars;
 * - (28, player fragment): observes the browser's events for the quality panel;
 * - (29, tutorial screen): back to full screen when the player's controls hide;
 * - (19): the product list of a billing query (products);
 * - (27): the server's context list (value).
 */
public final class DownloadHolder implements OnApplyWindowInsetsListener, A_2, PlayerView.ControllerVisibilityListener {
    public final int kind;
    /** The screen or fragment the role works for. */
    public Object fragment;
    public Object detector;
    public Object value;
    public Object products;

    public DownloadHolder(int kind) {
        this.kind = kind;
    }

    public DownloadHolder(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public DownloadHolder(Context context, GestureDetector.OnGestureListener listener) {
        this.kind = 0;
        this.fragment = context;
        this.detector = new GestureDetector(context, listener);
    }

    public void setProducts(List productList) {
        this.products = productList;
    }

    /** 26: the viewer's controls are padded by the system bars so they stay reachable. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        FileqwertFolderActivityImageViewerQw1 viewer = (FileqwertFolderActivityImageViewerQw1) fragment;
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        viewer.container.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    /** 28: a browser event (page data or {"close":true}) for the player fragment. */
    @Override
    public void o(Object event) {
        ((PlayerFragment) fragment).onEvent(event);
    }

    /** 29: when the player's controls hide, the tutorial goes back to full screen. */
    @Override
    public void onVisibilityChanged(int visibility) {
        if (visibility != View.VISIBLE) {
            TutorialVideo.applyFullscreen((TutorialVideo) fragment);
        }
    }
}

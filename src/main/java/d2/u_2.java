package d2;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import brivelin.app.media.NewExoAct;

/**
 * Keeps the player's top bar and seek bar clear of the system bars and the display cutout: the top
 * bar gets the top inset, the seek bar the bottom one (plus the gap the layout gives it), both the
 * side insets.
 */
public final class u_2 implements OnApplyWindowInsetsListener {
    public final int padding;
    public final NewExoAct activity;
    public final View topBar;
    public final View bottomBar;

    public u_2(int padding, NewExoAct activity, View topBar, View bottomBar) {
        this.padding = padding;
        this.activity = activity;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        activity.insets.set(bars.left, bars.top, bars.right, bars.bottom);
        topBar.setPadding(bars.left, bars.top, bars.right, topBar.getPaddingBottom());
        bottomBar.setPadding(bars.left, bottomBar.getPaddingTop(), bars.right, bars.bottom + padding);
        return insets;
    }
}

package brivelin.app.lee.browser;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

/**
 * The browser toolbar's buttons and the icons and colours they switch between. The open button
 * shows whether the current page is bookmarked (its click is WvqwertActivityQw.browse_sites).
 */
public final class ToolbarIcons {
    public ImageButton refreshButton;
    public ImageButton openButton;
    public View searchBar;
    public ImageButton searchCloseButton;
    public View tabCountView;
    public Drawable titleIcon;
    public Drawable closeIcon;
    public Drawable refreshIcon;
    public Drawable bookmarkIcon;
    public Drawable bookmarkedIcon;
    public int accentColor;
    public int textColor;

    /** Filled icon in the accent colour for a bookmarked page, outline in the text colour if not. */
    public final void setBookmarked(boolean bookmarked) {
        if (openButton == null) return;
        openButton.setImageDrawable(bookmarked ? bookmarkedIcon : bookmarkIcon);
        openButton.setImageTintList(ColorStateList.valueOf(bookmarked ? accentColor : textColor));
    }
}

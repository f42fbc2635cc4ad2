package h;

import android.view.View;

import brivelin.app.lee.browser.BackgroundTask;
import brivelin.app.lee.browser.BookmarkFragment;
import brivelin.app.lee.browser.BrowserMenuHandler;

/**
 * Click listener of the bookmark screen's "add bookmark" card (kind 5): saves the page shown in
 * the card (icon, title, address) as a bookmark of the browser, then lists the bookmarks again.
 */
public final class y_2 implements View.OnClickListener {
    public final Object target;
    public final String icon;
    public final String title;
    public final String url;
    public final int kind;

    public y_2(Object target, String icon, String title, String url, int kind) {
        this.target = target;
        this.icon = icon;
        this.title = title;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BookmarkFragment fragment = (BookmarkFragment) ((BrowserMenuHandler) target).target;
        if (fragment.activity == null) return;
        BookmarkFragment.saveBookmark(fragment.activity, icon, title, url);
        new BackgroundTask(1, fragment).run();
    }
}

package brivelin.app.lee.browser;

import android.view.View;

/**
 * "Go To Bookmark" on the bookmark screen's hint: scrolls the list to the bookmark of the page.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final BrowserMenuHandler handler;
    public final int position;

    public ItemClickListener(BrowserMenuHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BookmarkFragment fragment = (BookmarkFragment) handler.target;
        if (fragment.recyclerView != null) fragment.recyclerView.smoothScrollToPosition(position);
    }
}

package brivelin.app.media;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import menu.MenuModel;
import menu.PopupHelper;
import refs.TrackedReference;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * One holder class with three uses, each with its own constructor and fields:
 * - a popup menu anchored to a view (menu, popupHelper, menuItemClickListener);
 * - the result of an HTTP callback request (target, referer, body, error);
 * - the table of weakly held active resources that a cleaner thread drains (referenceQueue).
 */
public final class HttpCallbackResult {
    // popup menu
    public Object menu;
    public Object popupHelper;
    public PopupMenu.OnMenuItemClickListener menuItemClickListener;

    // HTTP callback result: target is the callback type ("http_cb_main" ...), referer the
    // request id the page gave
    public Object target;
    public Object referer;
    public Object body;
    public Object error;

    // active resources
    public final ReferenceQueue referenceQueue = new ReferenceQueue();
    public final HashMap activeResources = new HashMap();

    public HttpCallbackResult() {
    }

    /**
     * A popup menu for the anchor view; a click on one of its items goes to
     * menuItemClickListener.
     */
    public HttpCallbackResult(Context context, View anchor) {
        MenuModel model = new MenuModel(context);
        model.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
                PopupMenu.OnMenuItemClickListener listener = menuItemClickListener;
                return listener != null && listener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder builder) {
            }
        });
        this.menu = model;
        this.popupHelper = new PopupHelper(context, model, anchor);
    }

    /** Drops the entry of a collected resource, unless it was replaced meanwhile. */
    public void cleanUp(TrackedReference reference) {
        synchronized (this) {
            if (activeResources.get(reference.key) == reference) {
                activeResources.remove(reference.key);
            }
        }
    }
}

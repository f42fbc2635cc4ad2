package brivelin.app.lee.browser;

import android.view.View;
import android.webkit.WebView;

/**
 * Clicks in the tabs list: action 0 (the row) shows that tab and closes the list, action 1 (the
 * close button) closes the tab.
 */
public final class CopyParams implements View.OnClickListener {
    public final EditorFragment holder;
    public final TabsAdapter adapter;
    public final int action;

    public CopyParams(EditorFragment holder, TabsAdapter adapter, int action) {
        this.holder = holder;
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position < 0 || position >= adapter.tabs.size()) return;
        switch (action) {
            case 0: {
                WvqwertActivityQw activity = adapter.activity;
                WebView webView = ((Tabs$TABS_DATA) adapter.tabs.get(position)).webView;
                if (webView != null && !webView.equals(activity.browserView)) {
                    TabUtils.closeTab(activity, activity.browserView, false);
                    TabUtils.openTab(activity, webView, false);
                }
                activity.fragment_back(view);
                return;
            }
            default:
                TabsAdapter.closeTab(adapter, position);
        }
    }
}

/*
 * Backs the tab switcher list with the tab data kept in tabs. Each row is bound from its live
 * WebView when it has one, and from the stored url, title and icon otherwise. Row taps and
 * close-button taps go to CopyParams listeners with actions 0 and 1. closeTab removes a tab while
 * keeping the page on screen and the highlighted row in step, and the pinned flag decides which
 * background each row gets.
 */
package brivelin.app.lee.browser;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.media.AppHelper;
import brivelin.app.media.ImageLoadTarget;
import brivelin.app.media.R;

import java.util.ArrayList;

public final class TabsAdapter extends RecyclerView.Adapter<EditorFragment> {

    public WvqwertActivityQw activity;
    public ArrayList tabs;
    public TabsFragment tabListener;
    public Drawable activeBackground;
    public Drawable inactiveBackground;

    /**
     * Tabs without a WebView are left alone, and closing the only tab acts as a back press. When
     * the closing tab is the one on screen, the next tab takes over, or the previous one if the
     * closing tab is last. For example, with tabs A, B, C and C showing, B at index 1 is chosen.
     */
    public static void closeTab(TabsAdapter adapter, int position) {
        if (position < 0 || position >= adapter.tabs.size()) return;

        Tabs$TABS_DATA tabItem = (Tabs$TABS_DATA) adapter.tabs.get(position);
        WebView closingWebView = tabItem.webView;
        if (closingWebView == null) return;

        WvqwertActivityQw act = adapter.activity;
        ArrayList tabList = adapter.tabs;

        if (tabList.size() == 1) {
            act.onBackPressed();
            return;
        }

        WebView replacementWebView = null;
        int replacementIndex = -1;

        if (closingWebView.equals(act.browserView)) {

            int nextIndex = position + 1;
            if (nextIndex < tabList.size()) {
                replacementWebView = ((Tabs$TABS_DATA) tabList.get(nextIndex)).webView;
                replacementIndex = nextIndex;
            } else {
                int prevIndex = position - 1;
                replacementWebView = ((Tabs$TABS_DATA) tabList.get(prevIndex)).webView;
                replacementIndex = prevIndex;
            }
        }

        // The old tab is closed before the replacement is opened. The replacement's pinned flag is
        // set and its row refreshed before the closed row is removed, while replacementIndex still
        // refers to the unchanged list.
        TabUtils.closeTab(act, closingWebView,true);

        if (replacementWebView != null) {

            TabUtils.openTab(act, replacementWebView,false);

            // 🔴 ALSO update model so RecyclerView highlight matches reality
            ((Tabs$TABS_DATA) tabList.get(replacementIndex)).pinned = true;
            adapter.notifyItemChanged(replacementIndex);


        }

        tabList.remove(position);
        adapter.notifyItemRemoved(position);
    }


    @Override public final EditorFragment onCreateViewHolder(ViewGroup ViewParent, int ViewType) {
        View root = LayoutInflater.from(activity).inflate(R.layout.tab_xml, ViewParent, false);
        EditorFragment Holder = new EditorFragment(root);
        Holder.rootView = root;
        Holder.icon = root.findViewById(R.id.tab_fav_icon);
        Holder.closeButton = root.findViewById(R.id.close_btn);
        Holder.titleText = root.findViewById(R.id.tab_title_text);
        Holder.urlText = root.findViewById(R.id.tab_url_text);
        root.setOnClickListener(new CopyParams(Holder,this, 0));
        Holder.closeButton.setOnClickListener(new CopyParams(Holder,this, 1));
        return Holder;
    }

    @Override
    public final void onBindViewHolder(EditorFragment EditorHolderItem, int adapterPosition) {
        Tabs$TABS_DATA tab = (Tabs$TABS_DATA) tabs.get(adapterPosition);
        String title;
        String pageUrl;

        // The icon is cleared first because holders are reused; otherwise a recycled row could
        // keep another tab's icon when no new one arrives.
        EditorHolderItem.icon.setClipToOutline(true);
        EditorHolderItem.icon.setImageDrawable(null);

        if (tab.webView != null) {
            pageUrl = tab.webView.getUrl();
            if (pageUrl == null || pageUrl.trim().isEmpty()) {
                pageUrl = tab.url;
            }

            title = tab.webView.getTitle();
            if ((title == null || title.trim().isEmpty()) && pageUrl != null) {
                title = Uri.parse(pageUrl).getHost();
            }

            EditorHolderItem.icon.setImageBitmap(tab.webView.getFavicon());
        } else {
            pageUrl = tab.url;
            title = tab.title;

            if (tab.icon != null) {
                AppHelper.loadThumbnail(
                        new ImageLoadTarget(EditorHolderItem.icon, tab.icon, true)
                );
            }
        }

        if (title == null || title.trim().isEmpty()) {
            title = "New Tab";
        }

        if (pageUrl == null || pageUrl.trim().isEmpty()) {
            pageUrl = "about:blank";
        }

        EditorHolderItem.titleText.setText(title);
        EditorHolderItem.urlText.setText(pageUrl);

        Drawable bg = tab.pinned
                ? activeBackground
                : inactiveBackground;

        EditorHolderItem.rootView.setBackground(bg);
    }


    @Override public final int getItemCount() {
        return tabs.size();
    }
}

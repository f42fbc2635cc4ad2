package brivelin.app.lee.browser;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.media.JsBridge;
import brivelin.app.media.R;

/**
 * The open tabs, shown over the browser: tapping a row switches to that tab, its close button
 * closes it. The tab on screen is marked and scrolled into view.
 */
public class TabsFragment extends androidx.fragment.app.q_2 {
    public WvqwertActivityQw browserActivity;
    public RecyclerView recyclerView;
    public TabsAdapter adapter;

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_tabs, container, false);
        recyclerView = root.findViewById(R.id.tabs_list);
        return root;
    }

    @Override
    public final void J(View view) {
        if (!(j() instanceof WvqwertActivityQw)) return;
        browserActivity = j();
        view.findViewById(R.id.tabs_back).setOnClickListener(v -> browserActivity.fragment_back(v));
        if (browserActivity.browserView != null) browserActivity.browserView.onPause();
        JsBridge.DL_BTN_CLICK(browserActivity);

        WebView current = browserActivity.browserView;
        for (Tabs$TABS_DATA tab : browserActivity.openTabs) {
            tab.pinned = current != null && current.equals(tab.webView);
        }
        adapter = new TabsAdapter();
        adapter.activity = browserActivity;
        // A copy: TabsAdapter.closeTab drops the row from it after TabUtils.closeTab dropped the tab
        // from openTabs.
        adapter.tabs = new java.util.ArrayList<>(browserActivity.openTabs);
        adapter.tabListener = this;
        adapter.activeBackground = new ColorDrawable(browserActivity.getColor(R.color.tab_active_background));
        adapter.inactiveBackground = new ColorDrawable(browserActivity.getColor(android.R.color.transparent));
        recyclerView.setLayoutManager(new LinearLayoutManager(browserActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.post(new BackgroundTask(4, this));
    }
}

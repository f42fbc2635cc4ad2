/*
 * Shows JSON items in a RecyclerView inflated by z and attaches an AdHolder banner in J. The
 * banner session created in J is paused in E, resumed in F and destroyed in A, each only when both
 * AdHolder.instance and session are non-null. A also passes callbackAdapter to
 * BrowserViewModel.urlLive.g. J needs both items and the HostActivity from j(); otherwise it shows
 * a re-initialisation dialog and stops.
 */
package brivelin.app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.browser.WvqwertActivityQw;

import app.dialog.listeners.ActionTask;

import org.json.JSONArray;

import compat.HostActivity;

public class ContentListFragment extends androidx.fragment.app.q_2 {



    public JSONArray items;
    public boolean autoOpen;
    /**
     * Created in J and null until then, so A, E and F skip their ad calls before J has run.
     */
    public RewardListener session;

    public final ActionTask actionTask = new ActionTask(7, this);
    public RecyclerView list;
    public View emptyView;
    public final CallbackAdapter callbackAdapter = new CallbackAdapter(1, this);


    @Override
    public final void A() {
        BrowserViewModel.urlLive.g(callbackAdapter);

        AdHolder abHolder = AdHolder.instance;
        if (abHolder != null && session != null) AdHolder.destroyBanner(session);
        F = true;
    }

    @Override
    public final void E() {
        AdHolder abHolder = AdHolder.instance;
        if (abHolder != null && session != null) AdHolder.pauseBanner(session);
        F = true;
    }

    @Override
    public final void F() {
        F = true;
        AdHolder abHolder = AdHolder.instance;
        if (abHolder != null && session != null) AdHolder.resumeBanner(session);

    }

    @Override
    public final void J(View v) {

        HostActivity activity = j();
        // Nothing else in J runs on this path, so no banner session is created.
        if (items == null || activity == null) {
            AppHelper.showSimpleDialog(activity, "Re-Initialisation Required",
                    "Please go back to the home page of the app to reinitialize.");
            return;
        }
        WvqwertActivityQw acc = (WvqwertActivityQw) activity;

        WebView webView = acc.browserView;
        // A null browserView skips the pause, but DL_BTN_CLICK still runs.
        if (webView != null) webView.onPause();
        JsBridge.DL_BTN_CLICK(acc);

        AdHolder abHolder = AdHolder.instance;
        if (abHolder != null) {
            abHolder.attach(acc);
            View cl = v.findViewById(R.id.download_fragment_ad_group);
            // Re-reads the instance after attach and uses that value for the session size and the
            // load.
            AdHolder current = AdHolder.instance;
            // The session ties the ad container view to adSizeOnRv; A, E and F use it later.
            session = new RewardListener(cl, current.adSizeOnRv);
            current.loadBanner(acc, session);
        }
        // Posting puts the TaskRunnable on v's message queue, so it runs after J returns.
        v.post(new TaskRunnable(1, this, acc, v));
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_content_list, container, false);

        list = root.findViewById(R.id.list);
        emptyView = root.findViewById(R.id.empty_view);


        TextView messageView = root.findViewById(R.id.message);
        // autoOpen only reveals the ok button; otherwise it keeps the visibility set in the
        // layout.
        if (autoOpen) {
            root.findViewById(R.id.ok).setVisibility(View.VISIBLE);
        }
        return root;
    }


}

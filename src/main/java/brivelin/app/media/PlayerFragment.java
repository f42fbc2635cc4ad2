/*
 * A panel over the browser that shows the video a page offers, with its qualities and two action
 * buttons, and that hosts two ad banners while open. z inflates the layout and keeps its views
 * with both buttons hidden; J binds to the hosting WvqwertActivityQw, puts a new eventLive in
 * BrowserViewModel with hideListener on it, pauses the web view, may schedule a delayed
 * DispatchTask and loads the banners. onEvent fills the panel when video data arrives, and A
 * clears the adapter flag, passes the listeners to the live data objects and destroys the banners.
 */
package brivelin.app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sort.DownloadHolder;
import app.delegate.Delegate;
import compat.HostActivity;
import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONObject;

public class PlayerFragment extends androidx.fragment.app.q_2 {
    public View controlsView;
    public View leftButton;
    public View rightButton;
    public RewardListener rectButton;
    public RewardListener adaptiveButton;
    public View closeButton;
    public View overlayView;
    public static long hideDelayMs = 2500;
    public ProgressBar progressBar;
    /**
     * Delay in milliseconds as text; J parses it with Long.parseLong, so it must hold a whole
     * number whenever url or metadata is set.
     */
    public String delayText;
    public String url;
    /**
     * Latest video object from onEvent; a non-null value also lets J schedule the delayed task.
     */
    public JSONObject metadata;
    public WvqwertActivityQw activity;
    public androidx.lifecycle.A_2 listener;
    /**
     * One object serves as the eventLive observer and is also handed to both QualityClickListener
     * buttons and to the dyn_data request.
     */
    public final DownloadHolder hideListener = new DownloadHolder(28,this);
    /**
     * Null until onEvent gets an object with other_qualities.
     */
    public QualityAdapter2 adapterHolder;

    @Override
    public final void A() {
        if (this.adapterHolder != null) {

            adapterHolder.showAll = false;
        }
        BrowserViewModel.INSTANCE.eventLive.g(this.hideListener);
        if (this.listener != null) {
            BrowserViewModel.INSTANCE.progressLive.g(this.listener);
        }
        if (AdHolder.instance != null) {
            if (this.adaptiveButton != null) {
                AdHolder.destroyBanner(this.adaptiveButton);
            }
            if (this.rectButton != null) {
                AdHolder recordInstance = AdHolder.instance;
                recordInstance.getClass();
                AdHolder.destroyBanner(this.rectButton);
            }
        }
        // marks the lifecycle callback as handled
        F = true;
    }

    @Override
    public final void J(View rootView) {
        HostActivity host = j();
        if (host != null) {
            this.activity = (WvqwertActivityQw) host;
            this.closeButton.setOnClickListener(v -> this.activity.fragment_back(v));
            // eventLive is replaced by a new object on each call, and A later passes hideListener
            // to whatever this field then holds.
            androidx.lifecycle.z_2 liveData = new androidx.lifecycle.z_2();
            BrowserViewModel.INSTANCE.eventLive = liveData;
            liveData.d(this.activity, this.hideListener);
            WvqwertActivityQw browserActivity = (WvqwertActivityQw) j();
            if (browserActivity != null) {
                WebView browserView = browserActivity.browserView;
                if (browserView != null) {
                    // The page's web view is paused while the panel is up.
                    browserView.onPause();
                }
                JsBridge.DL_BTN_CLICK(browserActivity);
            }
            String text = this.delayText;
            // The delayed task needs both a delay and something to act on: delayText "1500" with a
            // url set runs it 1.5 s later.
            if (text != null && browserActivity != null && (this.url != null || this.metadata != null)) {
                rootView.postDelayed(new DispatchTask(3, this, browserActivity), Long.parseLong(text));
            }
            AdHolder recordInstance = AdHolder.instance;
            // Banners load only when an AdHolder instance exists; A destroys them under the same
            // check.
            if (recordInstance != null) {
                recordInstance.attach(browserActivity);
                this.adaptiveButton = new RewardListener(rootView.findViewById(2131361884), "adaptive");
                AdHolder.instance.loadBanner(browserActivity, this.adaptiveButton);
                this.rectButton = new RewardListener(rootView.findViewById(2131361885), "rect");
                AdHolder.instance.loadBanner(browserActivity, this.rectButton);
            }
        }
    }

    public PlayerFragment() {}

    /**
     * A browser event for this panel (BrowserViewModel.eventLive, through hideListener): {"close":
     * true} closes it; {"m3u8_download": key} means the playlist the download waited for is parsed
     * and cached, so the pending download goes on; any other object is the video the page offers
     * (title, thumbnail, duration, other_qualities, dyn_data), shown with its qualities.
     */
    public final void onEvent(Object event) {
        // Dropping events until J has stored the activity keeps fragment_back and the view lookups
        // below from running without a host.
        if (!(event instanceof JSONObject) || this.m || this.activity == null) return;
        JSONObject data = (JSONObject) event;
        if (data.optBoolean("close", false)) {
            this.activity.fragment_back(null);
            return;
        }
        if (data.has("m3u8_download")) {
            // A tag on rightButton marks a download waiting for this event; it is cleared before
            // performClick, so a repeated event finds no tag and does not click twice.
            if (this.rightButton.getTag() != null) {
                this.rightButton.setTag(null);
                this.progressBar.setVisibility(View.GONE);
                this.rightButton.performClick();
            }
            return;
        }
        this.metadata = data;
        View root = getView();
        this.progressBar.setVisibility(View.GONE);
        // Without other_qualities only the overlay is shown and the buttons stay hidden as z left
        // them.
        if (data.optJSONArray("other_qualities") == null) {
            this.overlayView.setVisibility(View.VISIBLE);
            return;
        }
        this.overlayView.setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.player_title)).setText(data.optString("title", ""));
        TextView durationView = (TextView) root.findViewById(R.id.player_duration);
        String duration = data.optString("duration");
        // optString gives "" for a missing duration, so nothing is shown instead of a bare label.
        durationView.setText(duration.isEmpty() ? "" : "Duration: " + duration);
        ImageView thumbnailView = (ImageView) root.findViewById(R.id.player_thumbnail);
        String thumbnail = data.optString("thumbnail", null);
        if (thumbnail != null) AppHelper.loadThumbnail(new ImageLoadTarget(thumbnailView, thumbnail, false));

        RecyclerView list = (RecyclerView) root.findViewById(R.id.player_quality_list);
        // Each video event builds a new adapter for the list.
        this.adapterHolder = new QualityAdapter2(data, AppHelper.showFileSize, this);
        list.setLayoutManager(new LinearLayoutManager(this.activity));
        list.setAdapter(this.adapterHolder);
        this.leftButton.setOnClickListener(new QualityClickListener(this.hideListener, data));
        this.rightButton.setOnClickListener(new QualityClickListener(this.hideListener, data, "player"));
        this.leftButton.setVisibility(View.VISIBLE);
        this.rightButton.setVisibility(View.VISIBLE);
        JSONObject mediaData = data.optJSONObject("dyn_data");
        if (mediaData != null) {
            // The request runs on the secondary executor and is given the views it may update.
            AppHelper.getSecondaryExecutor().execute(new HttpRequestTask2(this.hideListener, mediaData, data, durationView, list, thumbnailView));
        }
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(2131558525, container, false);
        this.controlsView = rootView.findViewById(2131362084);
        this.leftButton = rootView.findViewById(2131362075);
        this.rightButton = rootView.findViewById(2131362076);
        this.leftButton.setVisibility(View.GONE);
        this.rightButton.setVisibility(View.GONE);
        this.overlayView = rootView.findViewById(2131362673);
        this.closeButton = rootView.findViewById(2131361879);
        this.progressBar = (ProgressBar) rootView.findViewById(2131362853);
        View dragHint = rootView.findViewById(2131362074);
        if (WvqwertActivityQw.isFirstRun) {
            dragHint.setVisibility(View.GONE);
        }
        return rootView;
    }
}

package brivelin.app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.sort.DownloadHolder;
import app.delegate.Delegate;
import host.HostActivity;
import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONObject;

/**
 * Fragment shown over the browser, holding the player controls and the two reward views.
 */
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
    public String delayText;
    public String url;
    public JSONObject metadata;
    public WvqwertActivityQw activity;
    public Delegate listener;
    public final DownloadHolder hideListener = new DownloadHolder(28,this);
    public QualityAdapter2 adapterHolder;

    @Override
    public final void A() {
        // Clears showAll on the adapter before the observers are removed.
        if (this.adapterHolder != null) {

            adapterHolder.showAll = false;
        }
        // Removes the observers added in J so they do not outlive the view.
        BrowserViewModel.INSTANCE.eventLive.g(this.hideListener);
        if (this.listener != null) {
            BrowserViewModel.INSTANCE.progressLive.g(this.listener);
        }
        // Both reward listeners are released only while a DownloadRecord instance exists, as they
        // were created only then.
        if (DownloadRecord.instance != null) {
            if (this.adaptiveButton != null) {
                DownloadRecord.release(this.adaptiveButton);
            }
            if (this.rectButton != null) {
                DownloadRecord recordInstance = DownloadRecord.instance;
                recordInstance.getClass();
                DownloadRecord.release(this.rectButton);
            }
        }
        // marks the lifecycle callback as handled
        F = true;
    }

    @Override
    public final void J(View rootView) {
        // Runs only when attached to a host, which is cast to the browser activity.
        HostActivity host = j();
        if (host != null) {
            this.activity = (WvqwertActivityQw) host;
            // A fresh live data replaces the shared one, so observers from an earlier fragment are
            // dropped.
            androidx.lifecycle.z_2 liveData = new androidx.lifecycle.z_2();
            BrowserViewModel.INSTANCE.eventLive = liveData;
            liveData.d(this.activity, this.hideListener);
            WvqwertActivityQw browserActivity = (WvqwertActivityQw) j();
            if (browserActivity != null) {
                WebView browserView = browserActivity.browserView;
                if (browserView != null) {
                    // Pauses the page's WebView while this fragment is shown.
                    browserView.onPause();
                }
                JsBridge.DL_BTN_CLICK(browserActivity);
            }
            String text = this.delayText;
            // delayText holds the delay in milliseconds; a non-numeric value throws
            // NumberFormatException.
            if (text != null && browserActivity != null && (this.url != null || this.metadata != null)) {
                rootView.postDelayed(new DispatchTask(3, this, browserActivity), Long.parseLong(text));
            }
            DownloadRecord recordInstance = DownloadRecord.instance;
            if (recordInstance != null) {
                recordInstance.init(browserActivity);
                this.adaptiveButton = new RewardListener(rootView.findViewById(2131361884), "adaptive");
                DownloadRecord.instance.show(browserActivity, this.adaptiveButton);
                this.rectButton = new RewardListener(rootView.findViewById(2131361885), "rect");
                DownloadRecord.instance.show(browserActivity, this.rectButton);
            }
        }
    }

    public PlayerFragment() {}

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

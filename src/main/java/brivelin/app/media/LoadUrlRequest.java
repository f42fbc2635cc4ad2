/*
 * Screen piece shown after a download click in the browser activity. It pauses the WebView,
 * reports the click to JsBridge, shows a message with a spinner, may post a DispatchTask after
 * delayMillis, and fills a "rect" banner from AdHolder's Facebook rotation. The banner is paused,
 * resumed and destroyed in A, E and F, and the kind-0 DelegatingCallback replaces the spinner with
 * a result string.
 */
package brivelin.app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import brivelin.app.lee.browser.WvqwertActivityQw;

import compat.HostActivity;

public class LoadUrlRequest extends androidx.fragment.app.q_2 {
   public RewardListener bannerHolder;
   public String delayMillis;
   public String message;
   public String url;
   public TextView messageView;
   public ProgressBar progressBar;

   @Override
   public final void A() {
      // The banner is destroyed and the reference cleared, so later pause or resume calls find
      // nothing to act on.
      if (AdHolder.instance != null && this.bannerHolder != null) {
         AdHolder.destroyBanner(this.bannerHolder);
         this.bannerHolder = null;
      }

      this.F = true;
   }

   @Override
   public final void E() {
      if (AdHolder.instance != null && this.bannerHolder != null) {
         AdHolder.pauseBanner(this.bannerHolder);
      }

      this.F = true;
   }

   @Override
   public final void F() {
      this.F = true;
      if (AdHolder.instance != null && this.bannerHolder != null) {
         AdHolder.resumeBanner(this.bannerHolder);
      }

   }

   @Override
   public final void J(View view) {
      HostActivity hostActivity = this.M();
      AppViewModel viewModel = (AppViewModel)(new A0.c_2(hostActivity)).q(AppViewModel.class);
      if (viewModel.viewModelStore == null) {
         viewModel.viewModelStore = new androidx.lifecycle.z_2();
      }

      // Hands a kind-0 DelegatingCallback, whose o method hides the spinner and shows a string
      // result, to the view model's z_2 holder, which is created on first use.
      viewModel.viewModelStore.d(this, new DelegatingCallback(0, this));
      // Without the browser activity, the WebView pause, the click report and the delayed task are
      // all skipped; the banner is still requested, but with a null activity.
      WvqwertActivityQw browserActivity = (WvqwertActivityQw)this.j();
      if (browserActivity != null) {
         WebView browserView = browserActivity.browserView;
         if (browserView != null) {
            browserView.onPause();
         }

         JsBridge.DL_BTN_CLICK(browserActivity);
      }

      this.messageView.setText(this.message);
      this.progressBar.setVisibility(0);
      // The delayed task runs only when url, delay and activity are all present; delayMillis is a
      // decimal string of milliseconds.
      if (this.url != null && this.delayMillis != null && browserActivity != null) {
         DispatchTask task = new DispatchTask(8, this, browserActivity);
         view.postDelayed(task, Long.parseLong(this.delayMillis));
      }

      if (AdHolder.instance != null) {
         // The banner goes into the container view found by id, tagged "rect", and is taken from
         // facebookIds through showNextFallbackAd.
         this.bannerHolder = new RewardListener(view.findViewById(2131361884), "rect");
         AdHolder.instance.showNextFallbackAd(browserActivity, this.bannerHolder);
      }

   }

   @Override
   public final View z(LayoutInflater inflater, ViewGroup container) {
      // Keeps the message and progress views that J and DelegatingCallback.o later update.
      View root = inflater.inflate(2131558431, container, false);
      this.messageView = (TextView)root.findViewById(2131361889);
      this.progressBar = (ProgressBar)root.findViewById(2131361888);
      return root;
   }
}

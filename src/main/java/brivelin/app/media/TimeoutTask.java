/*
 * Timer task that clears one loading flag on a RewardedAdHolder when it fires: mode 0 clears
 * interstitialLoading, and every other mode clears loading.
 */
package brivelin.app.media;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
   public final int mode;
   public final RewardedAdHolder target;

   @Override
   public final void run() {
      switch(this.mode) {
         case 0:
            this.target.interstitialLoading = false;
            break;
         default:
            this.target.loading = false;
      }

   }

   public TimeoutTask(RewardedAdHolder holder, int mode) {
      this.mode = mode;
      this.target = holder;
   }
}

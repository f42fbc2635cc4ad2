/*
 * Turns notification media-control broadcasts into clicks on the player activity's buttons. Per
 * the code, "prev" clicks nextButton, "play" and "pause" both click prevButton, and a null or any
 * other action is ignored.
 */
package brivelin.app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class MediaControlReceiver extends BroadcastReceiver {
   public final PlayerHelper controller;
   public final NewExoAct hostActivity;

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action != null) {
         PlayerHelper playerController = this.controller;
         playerController.getClass();
         if (action.equals("prev")) {
            this.hostActivity.nextButton.performClick();
         } else {
            playerController.getClass();
            if (!action.equals("play")) {
               playerController.getClass();
               if (!action.equals("pause")) {
                  return;
               }
            }

            this.hostActivity.prevButton.performClick();
         }

      }
   }

   public MediaControlReceiver(PlayerHelper controller, NewExoAct hostActivity) {
      this.controller = controller;
      this.hostActivity = hostActivity;
   }
}

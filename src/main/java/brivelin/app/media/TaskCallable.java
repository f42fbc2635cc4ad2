/*
 * Callable with three modes, always returning null. Kinds 0 and 1 request the given permissions
 * with request codes 12334 and 12333, so the activity's permission result can tell the two apart.
 * Kind 2, set only by the PopupConfig constructor, stores the current time under
 * "_pops_up_removal" and, when a subtitle exists, shows it in a "Congrats" dialog.
 */
package brivelin.app.media;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
   public final int kind;
   public final Activity activity;
   public final Object payload;

   @Override
   public final Object call() {
      switch(this.kind) {
         case 0:
            String[] permissions = (String[])this.payload;
            ActivityCompat.requestPermissions(this.activity, permissions, 12334);
            break;
         case 1:
            String[] requested = (String[])this.payload;
            ActivityCompat.requestPermissions(this.activity, requested, 12333);
            break;
         default:
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The stored time marks when the popup removal was granted.
            AppUtils.prefString(this.activity, "_pops_up_removal", timestamp);
            String subtitle = ((PopupConfig)this.payload).subtitle;
            if (subtitle != null) {
               AppUtils.showAlertDialog(this.activity, "Congrats", subtitle);
            }
      }

      return null;
   }

   public TaskCallable(PopupConfig config, Activity activity) {
      this.kind = 2;
      this.payload = config;
      this.activity = activity;
   }

   /**
    * kind should be 0 or 1 here; any other value takes the popup branch, which casts the String
    * array payload to PopupConfig.
    */
   public TaskCallable(Activity activity, String[] permissions, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.payload = permissions;
   }
}

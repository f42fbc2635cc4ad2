package brivelin.app.media;

import android.content.Context;

/**
 * The remote-session state under the name the transfer code (HttpMyService, FileStreamer,
 * QrCodeResultHandler) uses: it is AwayModeHelper, whose instance, closeQuietly and getDeviceName
 * it shares.
 */
public class ActiveTasks extends AwayModeHelper {

   /** Whether the server keeps the Wi-Fi and wake locks (the "sp_wake_lock" setting). */
   public static boolean shouldKeepAwake(Context context) {
      return isWakeLockEnabled(context);
   }
}

/*
 * Static helpers for the remote-access session: closing streams and sockets without throwing,
 * building a display name for the device, reading the wake-lock preference, stopping
 * HttpMyService, finishing RemoteDia and cancelling timers. stopHttpService clears the shared
 * instance and its pendingItems, and it resets HttpMyService's static server and pendingAction
 * before stopping the service.
 */
package brivelin.app.media;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Timer;

public class AwayModeHelper {
   public boolean isRunning = false;
   public ArrayList pendingItems;
   public static AwayModeHelper instance = null;
   public int stopCount = 0;
   public int startCount = 0;
   /** Size of the device icons in the remote-session notification. */
   public int iconWidth;
   public int iconHeight;
   /** The pairing QR code's link uses https. */
   public boolean useHttps;

   /**
    * Closes the resource if it is one of the listed types; a null or unlisted type is left alone.
    * One object can match several checks (a FileOutputStream is also an OutputStream), so close
    * can run more than once, which Closeable allows. The first IOException is printed and ends the
    * remaining checks.
    */
   public static void closeQuietly(Closeable resource) {
      try {
         if (resource instanceof Socket) {
            ((Socket)resource).close();
         }

         if (resource instanceof OutputStream) {
            ((OutputStream)resource).close();
         }

         if (resource instanceof FileOutputStream) {
            ((FileOutputStream)resource).close();
         }

         if (resource instanceof InputStream) {
            ((InputStream)resource).close();
         }

         if (resource instanceof FileInputStream) {
            ((FileInputStream)resource).close();
         }

         if (resource instanceof ParcelFileDescriptor) {
            ((ParcelFileDescriptor)resource).close();
         }

         if (resource instanceof InputStreamReader) {
            ((InputStreamReader)resource).close();
         }

         if (resource instanceof BufferedReader) {
            ((BufferedReader)resource).close();
         }

         if (resource instanceof OutputStreamWriter) {
            ((OutputStreamWriter)resource).close();
         }

         if (resource instanceof BufferedWriter) {
            ((BufferedWriter)resource).close();
         }

         if (resource instanceof RandomAccessFile) {
            ((RandomAccessFile)resource).close();
         }

         if (resource instanceof ByteArrayInputStream) {
            ((ByteArrayInputStream)resource).close();
         }

      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public static String getDeviceName() {
      String manufacturer = Build.MANUFACTURER;
      String model = Build.MODEL;
      if (model != null && manufacturer != null) {
         // The manufacturer is prefixed only when the model doesn't already start with it,
         // ignoring case. For example, "Maker" with "maker M1" gives "MAKER M1", and "Maker" with
         // "M1" gives "MAKER M1".
         return model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? model.toUpperCase() : (manufacturer + " " + model).toUpperCase();
      } else {
         return "My Phone";
      }
   }

   public static boolean isWakeLockEnabled(Context context) {
      String status = AppUtils.prefString(context, "sp_wake_lock", null);
      // With no stored value, the wake lock counts as enabled; any stored value other than
      // "wake_lock_on" means disabled.
      if (status == null) {
         return true;
      } else {
         return status.equals("wake_lock_on");
      }
   }

   public static void stopHttpService(Context context) {
      if (instance != null) {
         // The shared instance is emptied and dropped before the server is cancelled, so later
         // callers see no session.
         instance.pendingItems.clear();
         instance = null;
      }

      if (HttpMyService.server != null) {
         HttpMyService.server.cancel();
         HttpMyService.server = null;
      }

      HttpMyService.pendingAction = null;
      Intent serviceIntent = new Intent(context, HttpMyService.class);
      context.stopService(serviceIntent);
   }

   /** Closes the remote-access screen once its job is done (stop confirmed). */
   public static void dismiss(RemoteDia dia) {
      // A null screen or one that is already gone is not finished again.
      if (dia != null && !AppHelper.isActivityGone(dia)) {
         dia.finish();
      }
   }

   public static void cancelTimer(Timer timer) {
      if (timer != null) {
         try {
            // Purge and cancel run in that order; an IllegalStateException from the timer is
            // ignored, and a null timer is skipped.
            timer.purge();
            timer.cancel();
         } catch (IllegalStateException ignored) {
         }

      }
   }
}

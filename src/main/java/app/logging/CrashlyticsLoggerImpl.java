/*
 * log ignores its task and only asks Log.isLoggable about a fixed tag at level 3.
 */
package app.logging;

import ads.AdTimeoutTask;

import android.util.Log;

public final class CrashlyticsLoggerImpl implements CrashlyticsLogger {
   @Override
   public void log(AdTimeoutTask task) {
      Log.isLoggable("FirebaseCrashlytics", 3);
   }
}

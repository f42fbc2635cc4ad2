/*
 * Contract for a logger that receives one ad timeout task.
 */
package app.logging;

import ads.AdTimeoutTask;

public interface CrashlyticsLogger {
    void log(AdTimeoutTask task);
}

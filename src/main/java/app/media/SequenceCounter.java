/*
 * Holds a single process-wide AtomicLong counter shared by all callers.
 */
package app.media;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceCounter {
  public static final AtomicLong counter = new AtomicLong();
}

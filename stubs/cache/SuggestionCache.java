// Stand-in for the media period queue (a guava ImmutableList in media3's private
// MediaPeriodQueueTracker) as app/alloc/DispatchTask reads it.
package cache;

import java.util.ArrayList;

public class SuggestionCache extends ArrayList<Object> {
}

// Stand-in for guava's Iterables.getLast as the media3 analytics code merged into
// app/alloc/DispatchTask calls it on the media period queue.
package cache;

public class AdTimeoutTask {
    public static Object getLast(SuggestionCache queue) {
        return queue.get(queue.size() - 1);
    }
}

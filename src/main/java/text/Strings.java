package text;

import java.util.Iterator;

/**
 * Small string helpers the app's code calls in place of inline concatenation.
 */
public final class Strings {
    private Strings() {
    }

    /** Joins the parts in order; a StringBuilder part contributes the text it holds. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** A builder holding prefix, value and suffix, for the caller to append more. */
    public static StringBuilder builder(int value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    /**
     * Work states are stored one-based (1 enqueued, 2 running, 3 succeeded, 4 failed, 5 blocked,
     * 6 cancelled); succeeded, failed and cancelled are the finished ones.
     */
    public static boolean isFinishedState(int state) {
        return state == 3 || state == 4 || state == 6;
    }

    /** The error for a collection that was expected to hold no more elements. */
    public static RuntimeException unexpectedElement(Iterator iterator) {
        return new IllegalArgumentException("Unexpected element: " + iterator.next());
    }
}

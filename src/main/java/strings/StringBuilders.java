package strings;

/**
 * Builders the app's string code starts from.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    /** A builder holding first followed by second. */
    public static StringBuilder ofJoined(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}

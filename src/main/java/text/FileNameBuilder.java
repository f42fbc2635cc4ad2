package text;

/**
 * Starts a StringBuilder from a text, for callers that append the rest.
 */
public final class FileNameBuilder {
    private FileNameBuilder() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** A builder holding the text followed by a field label, e.g. ("x", "<|>Type=") gives "x<|>Type=". */
    public static StringBuilder field(String text, String label) {
        StringBuilder builder = new StringBuilder(text);
        builder.append(label);
        return builder;
    }
}

package text;

/**
 * Joins string parts in order (outlined concatenation).
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String concat(Object... parts) {
        return Strings.concat(parts);
    }

    public static String join(Object... parts) {
        return Strings.concat(parts);
    }
}

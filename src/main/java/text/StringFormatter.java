package text;

/**
 * The app's outlined string concatenation helpers: each call joins its parts in order, a
 * StringBuilder part counting as the text it holds so far.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String concat(Object... parts) {
        return Strings.concat(parts);
    }

    public static String join(Object... parts) {
        return Strings.concat(parts);
    }

    public static String format(Object... parts) {
        return Strings.concat(parts);
    }

    public static String joinParts(Object... parts) {
        return Strings.concat(parts);
    }

    public static String joinPriceParts(Object... parts) {
        return Strings.concat(parts);
    }

    /** The base path with the extension appended, e.g. ("/a/b", ".srt") gives "/a/b.srt". */
    public static String withExtension(String base, String extension) {
        return base + extension;
    }

    public static String appendInt(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendString(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}

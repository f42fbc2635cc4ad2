// Stand-in for guava's Preconditions.checkArgument(boolean, String, long) in the argument order
// app/files/BitmapSaver.kt calls it.
package base;

public class Checks {
    public static void checkArgument(String template, long value, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, value));
        }
    }
}

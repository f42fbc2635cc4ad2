package util;

/** Stand-in for media3's Assertions (checkArgument, checkState) as the merged app code calls it. */
public final class Preconditions2 {
    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}

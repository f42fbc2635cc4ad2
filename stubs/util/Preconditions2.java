package util;

/** Stand-in for the media3 Assertions.checkArgument the merged app/runnable/NotificationHelper calls. */
public final class Preconditions2 {
    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}

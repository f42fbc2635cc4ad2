package brivelin.app.media;

/** State of the app's launch: pending stays set until the first-use time is recorded. */
public final class LaunchFlags {
    public static boolean pending = true;
}

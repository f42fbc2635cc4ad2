/*
 * Keeps one shared instance and five static holders for state, events, errors, progress and the
 * URL: four z_2 holders and one TrackedLiveData. They are built once in the static initializer, so
 * every reader sees the same objects.
 */
package brivelin.app.media;

public class BrowserViewModel extends androidx.lifecycle.P_2 {
    public static final BrowserViewModel INSTANCE = new BrowserViewModel();

    public static androidx.lifecycle.z_2 stateLive;

    public static androidx.lifecycle.z_2 eventLive;

    public static androidx.lifecycle.z_2 errorLive;

    public static androidx.lifecycle.z_2 progressLive;

    public static TrackedLiveData urlLive;

    static {
        stateLive = new androidx.lifecycle.z_2();
        eventLive = new androidx.lifecycle.z_2();
        errorLive = new androidx.lifecycle.z_2();
        progressLive = new androidx.lifecycle.z_2();
        urlLive = new TrackedLiveData();
    }
}

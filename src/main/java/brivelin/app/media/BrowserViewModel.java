package brivelin.app.media;

public class BrowserViewModel extends androidx.lifecycle.P_2 {
    public static final BrowserViewModel INSTANCE = new BrowserViewModel();

    public androidx.lifecycle.z_2 stateLive;

    public androidx.lifecycle.z_2 eventLive;

    public androidx.lifecycle.z_2 errorLive;

    public androidx.lifecycle.z_2 progressLive;

    public TrackedLiveData urlLive;

    {
        stateLive = new androidx.lifecycle.z_2();
        eventLive = new androidx.lifecycle.z_2();
        errorLive = new androidx.lifecycle.z_2();
        progressLive = new androidx.lifecycle.z_2();
        urlLive = new TrackedLiveData();
    }
}

package menu;

/**
 * Stand-in for appcompat's CascadingMenuPopup (package-private in the library) as the merged
 * app/runnable/DownloadStarter names it: only its close-immediately flag is touched.
 */
public class CascadingPopup {
    public boolean closeImmediately;
}

package menu;

/**
 * Stand-in for the hover listener inside appcompat's CascadingMenuPopup (library-private) as the
 * merged app/runnable/DownloadStarter names it; popup is the CascadingPopup it belongs to.
 */
public class PopupHoverCallback {
    public Object popup;
}

package popup;

/**
 * The action sheet open over a row of the downloads list: the row's position and the dialog, which
 * the sheet's click handler (DlqwertActivityQw.rv_popup) dismisses.
 */
public final class PopupState {
    public int position;
    public Object dialog;
}

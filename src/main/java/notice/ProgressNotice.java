package notice;

/**
 * The wording of one export dialog: its title (also the conversion's name in the progress panel
 * and notification) and the label of its confirm button.
 */
public final class ProgressNotice {
    public final String title;
    public final String positiveLabel;

    public ProgressNotice(String title, String positiveLabel) {
        this.title = title;
        this.positiveLabel = positiveLabel;
    }
}

package actions;

/**
 * A list position to scroll to once the list has laid out, with the task that asked for it.
 */
public final class DelayedAction {
    public final Object owner;
    public final int position;

    public DelayedAction(Object owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}

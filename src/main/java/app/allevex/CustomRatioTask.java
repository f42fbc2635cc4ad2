package app.allevex;

import java.util.concurrent.Callable;

/**
 * Applies a custom ratio typed by the user, replacing the menu entry at itemId so the menu shows
 * the new label next time.
 */
public final class CustomRatioTask implements Callable {

    public final RatioMenuListener menuListener;
    public final ChainedCallable ratioHolder;

    public final int itemId;

    public CustomRatioTask(RatioMenuListener menuHelper, ChainedCallable ratioHolder, int ratioIndex) {
        this.menuListener = menuHelper;
        this.ratioHolder = ratioHolder;
        this.itemId = ratioIndex;
    }

    @Override
    public final Object call() {
        final MediaDialog listener = menuListener.owner;
        // The holder's maxAttempts and attempt fields carry the two ratio terms entered in the
        // dialog.
        listener.sizes = new int[]{ratioHolder.maxAttempts, ratioHolder.attempt};
        final String label = ratioHolder.maxAttempts + ":" + ratioHolder.attempt + " Custom Ratio";
        final int[] value = listener.sizes;
        final RatioOption option = new RatioOption(label, value);
        RatioOption.OPTIONS.set(itemId, option);
        listener.ratioLabel.setText(label);
        return null;
    }

}

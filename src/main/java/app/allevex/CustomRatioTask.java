/*
 * Finishes a custom aspect-ratio choice once the holder carries the entered width and height: the
 * pair becomes the dialog's aspect ratio, and the same menu slot is overwritten with a labelled
 * option.
 */
package app.allevex;

import java.util.concurrent.Callable;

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
        // The holder carries the two ratio terms entered in the dialog.
        listener.aspectRatio = new int[]{ratioHolder.ratioWidth, ratioHolder.ratioHeight};
        final String label = ratioHolder.ratioWidth + ":" + ratioHolder.ratioHeight + " Custom Ratio";
        final int[] value = listener.aspectRatio;
        final RatioOption option = new RatioOption(label, value);
        // For 4 and 5, the slot now reads "4:5 Custom Ratio", which still ends with the custom
        // marker, so picking it again reopens the ratio dialog.
        RatioOption.OPTIONS.set(itemId, option);
        listener.ratioLabel.setText(label);
        return null;
    }

}

package app.runnable;

import android.view.View;

import java.util.concurrent.Callable;

import app.allevex.ChainedCallable;
import app.allevex.EditorFragment;
import app.allevex.MediaItem;

/**
 * Runs when the custom ratio dialog of the editor's crop panel is confirmed: the holder carries the
 * typed ratio, which is applied to the crop overlay like a fixed ratio button.
 */
public final class RatioCallback implements Callable {
    public final EditorFragment fragment;
    public final ChainedCallable ratioHolder;

    public RatioCallback(EditorFragment fragment, ChainedCallable ratioHolder) {
        this.fragment = fragment;
        this.ratioHolder = ratioHolder;
    }

    @Override
    public final Object call() {
        EditorFragment fragment = this.fragment;
        fragment.ratioPanel.setVisibility(View.GONE);
        MediaItem item = (MediaItem) fragment.playerControls.player.getCurrentMediaItem().localConfiguration.tag;
        fragment.cropOverlay.fitAspectRatio(item.flags, item.streamIndex,
                new int[]{this.ratioHolder.ratioWidth, this.ratioHolder.ratioHeight});
        return null;
    }
}

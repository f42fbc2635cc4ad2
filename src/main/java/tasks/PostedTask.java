package tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.media.HttpRequestTask2;
import brivelin.app.media.PlayerEventListener;
import brivelin.app.media.PlayerFragment;
import brivelin.app.media.QualityClickListener;

/**
 * Small UI steps posted to a view. Kind 5 (HttpRequestTask2): the quality list shows the media
 * details just read. Kind 6 (QualityClickListener): the wait after asking the page to parse a
 * playlist is over, so the download button takes clicks again and the spinner hides. Kind 14
 * (PlayerEventListener): the player tries again after a playback error.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                RecyclerView list = (RecyclerView) ((HttpRequestTask2) target).request;
                if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
                return;
            }
            case 6: {
                PlayerFragment fragment = (PlayerFragment) ((QualityClickListener) target).holder.fragment;
                fragment.rightButton.setTag(null);
                fragment.progressBar.setVisibility(View.GONE);
                return;
            }
            case 14:
                ((PlayerEventListener) target).activity.player.prepare();
                return;
        }
    }
}

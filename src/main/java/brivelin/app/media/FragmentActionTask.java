package brivelin.app.media;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import swipe.SwipeHelper;
import brivelin.app.lee.browser.BackgroundTask;

import org.json.JSONObject;

public final class FragmentActionTask implements Runnable {
    public final int mode;
    /**
     * Its use changes with mode: it is parsed as JSON metadata in mode 0, stored as the
     * SwipeHelper payload in mode 1, and copied into delayMillis otherwise.
     */
    public final String json;
    public final JsBridge owner;
    public final String label;
    public final String subtitle;

    public FragmentActionTask(JsBridge owner, String url, String subtitle, String json, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.label = url;
        this.subtitle = subtitle;
        this.json = json;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                JsBridge owner = this.owner;
                PlayerFragment fragmentPlayer = new PlayerFragment();
                fragmentPlayer.url = label;
                fragmentPlayer.delayText = subtitle;
                String str = json;
                // A null string leaves metadata unset, and text that is not valid JSON is dropped
                // by the empty catch, so the player still opens, just without metadata.
                if (str != null) {
                    try {
                        fragmentPlayer.metadata = new JSONObject(str);
                    } catch (Exception e) {
                    }
                }
                FragmentManager manager = owner.activity.getSupportFragmentManager();
                a_2 transaction = new a_2(manager);
                transaction.doAddOp(
                        R.id.header_area6,
                        fragmentPlayer,
                        null,
                        1
                );
                transaction.c();
                transaction.e(true);
                return;
            case 1:
                JsBridge owner2 = this.owner;
                SwipeHelper hintHolder = owner2.activity.swipeHelper;
                // When the activity has no SwipeHelper, mode 1 does nothing.
                if (hintHolder != null) {
                    ((TextView) hintHolder.leftButton).setText(label);
                    ((TextView) hintHolder.rightButton).setText(subtitle);
                    hintHolder.payload = json;
                    View view = (View) hintHolder.container;
                    // 0 is View.VISIBLE; the container is made visible before BackgroundTask is
                    // queued with post, so that task runs on a later pass of the UI queue, after
                    // the change.
                    view.setVisibility(0);
                    view.post(new BackgroundTask(3, hintHolder));
                    return;
                }
                return;
            default:
                JsBridge owner3 = this.owner;
                LoadUrlRequest loadUrlRequest = new LoadUrlRequest();
                loadUrlRequest.url = label;
                loadUrlRequest.message = subtitle;
                loadUrlRequest.delayMillis = json;
                FragmentManager manager2 = owner3.activity.getSupportFragmentManager();
                a_2 transaction2 = new a_2(manager2);
                transaction2.doAddOp(R.id.header_area6, loadUrlRequest, null, 1);
                transaction2.c();
                transaction2.e(true);
                return;
        }
    }
}

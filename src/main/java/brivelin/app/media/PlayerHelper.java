/*
 * Gathers unrelated callbacks into one class whose two untyped fields are cast differently by each
 * method. One instance is built for one role, and only the matching methods work on it. Playback
 * methods expect context to be a NewExoAct, and updateProgress also expects owner to be an
 * ActionTask. onActivityResult expects an InstafbFbDlDia owner and a path string, while
 * onInitializationComplete expects an AdConsentJson and a JSONObject. Calling a method whose casts
 * don't fit the constructor arguments throws ClassCastException.
 */
package brivelin.app.media;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.inmobi.sdk.SdkInitializationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import androidx.media3.common.Player;
import androidx.activity.result.ActivityResultCallback;
import routing.RequestHandler;
import app.dialog.listeners.ActionTask;
import web.HttpRequest;

public class PlayerHelper implements SdkInitializationListener, RequestHandler, ActivityResultCallback {
    public Object owner;
    public Object context;

    public PlayerHelper(Object obj, Object obj2) {
        this.owner = obj;
        this.context = obj2;
    }

    public ArrayList buildNotificationActions() {
        // PendingIntent flags for all three broadcasts. When AppHelper.needsImmutableFlag() is
        // true, the value is the other one plus one extra bit: 201326592 = 134217728 + 67108864.
        int i = AppHelper.needsImmutableFlag() ? 201326592 : 134217728;
        ArrayList arrayList = new ArrayList();
        NewExoAct activity = (NewExoAct) this.context;
        Icon createWithResource = Icon.createWithResource(activity, R.drawable.round_skip_previous_24);
        Icon createWithResource2 = Icon.createWithResource(activity, R.drawable.round_play_arrow_24);
        Icon createWithResource3 = Icon.createWithResource(activity, R.drawable.round_pause_24);
        Intent intent1 = new Intent("prev");
        intent1.setPackage("brivelin.app.lee");
        Intent intent2 = new Intent("play");
        intent2.setPackage("brivelin.app.lee");
        Intent intent3 = new Intent("pause");
        intent3.setPackage("brivelin.app.lee");
        // Each broadcast gets its own request code (1, 2, 3) and an action restricted to the app's
        // package.
        PendingIntent broadcast = PendingIntent.getBroadcast(activity, 1, intent1, i);
        PendingIntent broadcast2 = PendingIntent.getBroadcast(activity, 2, intent2, i);
        PendingIntent broadcast3 = PendingIntent.getBroadcast(activity, 3, intent3, i);
        RemoteAction prevAction = NotificationFactory.prevAction(createWithResource, broadcast);
        RemoteAction playAction = NotificationFactory.playAction(createWithResource2, broadcast2);
        RemoteAction pauseAction = NotificationFactory.pauseAction(createWithResource3, broadcast3);
        // The list always holds two actions: previous first, then pause while the player is
        // playing, or play when it is not.
        arrayList.add(prevAction);
        if (activity.player.isPlaying()) {
            arrayList.add(pauseAction);
        } else {
            arrayList.add(playAction);
        }
        return arrayList;
    }

    public void applyRippleBackground(View view, boolean z) {
        NewExoAct activity = (NewExoAct) this.context;
        // A true argument gives the app's own clickable_background drawable. Otherwise the theme's
        // borderless selectable background is resolved to a resource id and applied.
        if (z) {
            view.setBackground(activity.getDrawable(R.drawable.clickable_background));
            return;
        }
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        view.setBackgroundResource(typedValue.resourceId);
    }

    public void togglePlayPause() {
        NewExoAct activity = (NewExoAct) this.context;
        Player player = activity.player;
        if (player != null) {
            if (player == null ? false : player.isPlaying()) {
                // The fullscreen flag on the activity is set true on pause and false on resume.
                activity.fullscreen = true;
                player.pause();
                return;
            }
            activity.fullscreen = false;
            // Any speed-up is reset to normal speed before playback resumes.
            if (activity.speedStep > 1) {
                activity.player.setPlaybackSpeed(1.0f);
            }
            // State 4 is Player.STATE_ENDED. Seeking to the default position first makes play
            // restart the media instead of staying at its end.
            if (player.getPlaybackState() == 4) {
                player.seekToDefaultPosition(); player.play();
            } else {
                player.play();
            }
        }
    }

    @Override
    public void handleRequest(HttpRequest request) {
        Uri parse = Uri.parse(request.getUri().toString());
        // Requests tagged priority=rv_image_not_priority go to the secondary pool with a cap of 50
        // active tasks. All others go to the primary pool, capped at 150.
        boolean equals = "rv_image_not_priority".equals(parse.getQueryParameter("priority"));
        int i = equals ? 50 : 150;
        Executor secondaryExecutor = equals ? AppHelper.getSecondaryExecutor() : AppHelper.getPrimaryExecutor();
        // The cast assumes both AppHelper executors are ThreadPoolExecutors. At or above the cap,
        // the request gets a plain-text 400 reply instead of being queued.
        if (((ThreadPoolExecutor) secondaryExecutor).getActiveCount() >= i) {
            FileStreamer.respondWithError(request, 400, "Error: MAX_THREAD_POOL_SIZE_REACHED", "text/plain");
        } else {
            secondaryExecutor.execute(new TaskRunnable(2, this, request, parse));
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        Activity activity = (InstafbFbDlDia) this.owner;
        activity.finish();
        // Here context holds a path string, as set by the two-string constructor. Its usable space
        // is formatted for display after the activity finishes, and Toast duration 1 is
        // LENGTH_LONG.
        String formatFileSize = Formatter.formatFileSize(activity, new File((String) this.context).getUsableSpace());
        Toast.makeText(activity, "Storage available " + formatFileSize, 1).show();
    }

    /**
     * Redraws the seek bar and time labels from the player's position. When updateExtras is true
     * it also reschedules the owner ActionTask, keeping the refresh going while media is active.
     */
    public void updateProgress(boolean updateExtras) {
        String formatElapsedTime;
        NewExoAct activity = (NewExoAct) this.context;
        View playerView = activity.playerView;
        if (playerView != null) {
            SeekTouchListener seekTouchListener = activity.gestureHandler;
            // While a seek gesture is pending on video, the gesture owns the bar and nothing is
            // redrawn. Audio keeps updating.
            if (seekTouchListener.pendingSeek && !activity.isAudio) {
                return;
            }
            Player player2 = activity.player;
            long currentPosition = 0;
            long duration = 0;
            if (player2 != null) {
                long currentPosition2 = player2.getCurrentPosition();
                duration = player2.getDuration();
                currentPosition = currentPosition2;
            }
            // The position/duration fraction drives both the bar and the thumb. Example: position
            // 30000, duration 120000 and barWidth 600 give 0.25, so the bar is 150 wide and the
            // thumb sits at minX + 150.
            float f2 = ((float) currentPosition) / (((float) duration) * 1.0f);
            // The current-time label and the thumb are left alone while the user is seeking or
            // controlsHider.tapCount is at least 1. The total-time label and bar width update
            // regardless.
            if (!seekTouchListener.pendingSeek && activity.controlsHider.tapCount < 1) {
                formatElapsedTime = AppHelper.formatElapsedTime(activity.timeBuilder, activity.timeFormatter, currentPosition);
                seekTouchListener.currentTimeLabel.setText(formatElapsedTime);
            }
            formatElapsedTime = AppHelper.formatElapsedTime(activity.timeBuilder, activity.timeFormatter, duration);
            seekTouchListener.totalTimeLabel.setText(formatElapsedTime);
            int round = Math.round(seekTouchListener.barWidth * f2);
            ViewGroup.LayoutParams layoutParams = seekTouchListener.rootView.getLayoutParams();
            layoutParams.width = round;
            seekTouchListener.rootView.setLayoutParams(layoutParams);
            if (!seekTouchListener.pendingSeek && activity.controlsHider.tapCount < 1) {
                float f3 = f2 * seekTouchListener.barWidth;
                activity.gestureView.setX(f3 + seekTouchListener.minX);
            }
            View playerView2 = activity.playerView;
            ActionTask actionTask = (ActionTask) this.owner;
            // Removing any queued callback first keeps at most one refresh scheduled, even when
            // this method runs repeatedly.
            playerView2.removeCallbacks(actionTask);
            if (updateExtras) {
                Player player3 = activity.player;
                int playbackState = player3 == null ? 1 : player3.getPlaybackState();
                // States 1 (idle) and 4 (ended) stop the refresh loop. Other states reschedule,
                // defaulting to one second.
                if (playbackState != 1 && playbackState != 4) {
                    long j2 = 1000L;
                    // While playing, schedule the next update close to the next whole second
                    if (activity.player.getPlayWhenReady() && playbackState == 3) {
                        // Example: position 12350 gives remainder 350 and a 650 ms delay. Position
                        // 12900 gives 100, below 200, so the delay becomes 1100 and skips the
                        // too-near boundary.
                        long j3 = currentPosition % 1000;
                        j2 = 1000 - j3;
                        if (j2 < 200) {
                            j2 = 2000 - j3;
                        }
                    }
                    playerView2.postDelayed(actionTask, j2);
                }
            }
        }
    }

    @Override
    public void onInitializationComplete(Error mError) {
        AdConsentJson adConsentJson = (AdConsentJson) this.owner;
        // A failed init only logs. loading is not cleared here, so an earlier true value survives.
        if (mError != null) {
            Log.e("AdsInmobi", "InMobi Init failed -" + mError.getMessage());
        } else {
            adConsentJson.loading = true;
        }
        // If init did not set loading, the config flag ignore_init_success (default false) can
        // still force it true.
        if (!adConsentJson.loading && ((JSONObject) this.context).optBoolean("ignore_init_success", false)) {
            adConsentJson.loading = true;
        }
    }

    /**
     * Used with onActivityResult, where context must be the path whose free space is reported.
     */
    public PlayerHelper(String str, String str2) {
        this.context = str;
        this.owner = str2;
    }

    public PlayerHelper() {
    }
}

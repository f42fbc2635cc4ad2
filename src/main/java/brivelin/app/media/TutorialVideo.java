package brivelin.app.media;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.media3.ui.PlayerView;

import app.sort.DownloadHolder;
import compat.HostActivity;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

public class TutorialVideo extends HostActivity {
    public static final int NONE = 0;

    public ExoPlayer player;
    public PlayerView playerView;
    public View controlsView;

    /**
     * Sets the immersive full-screen system UI flags on the decor view and, when the settings
     * controls exist, sets their bottom margin to the navbar_margin dimension.
     */
    public static void applyFullscreen(TutorialVideo activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        View controls = activity.controlsView;
        if (controls != null) {
            // The cast needs the controls' parent to give MarginLayoutParams or a subclass; any
            // other type throws ClassCastException.
            ViewGroup.MarginLayoutParams flp = (ViewGroup.MarginLayoutParams) controls.getLayoutParams();
            flp.bottomMargin =
                    activity.getResources().getDimensionPixelSize(R.dimen.navbar_margin);
            controls.setLayoutParams(flp);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        double token = intent.getDoubleExtra("array_token", -1.0);
        FileqwertFolderActivityQw.configureInsetsController(getWindow());
        FileqwertFolderActivityQw.setupWindowInsets(getWindow());
        Tutorial$DATA data = null;
        // -1.0 is the default when the extra is missing, so no lookup takes place then.
        if (token != -1.0) {
            data = (Tutorial$DATA) FileqwertFolderActivityQw.searchResultMap.get(token);
            if (data != null) {
                // Removing the entry makes each token work only once; a relaunch with the same
                // intent finds nothing and finishes.
                FileqwertFolderActivityQw.searchResultMap.remove(token);
            }
        }

        if (data != null) {
            String orient = data.orient;
            setRequestedOrientation(orient != null && orient.equals("landscape") ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.remote_vid_win);
            controlsView = findViewById(R.id.header_area2);
            // Without the flag, the controls keep the visibility set by the layout and get no
            // click listener.
            if (intent.getBooleanExtra("intent_perm", false)) {
                controlsView.setVisibility(View.VISIBLE);
                controlsView.setOnClickListener(new SettingsClickListener(this, 0));
            }
            View skipBtn = findViewById(R.id.header_area3);
            TextView topBarTitle = (TextView) findViewById(R.id.header_text1);
            View closeBtn = findViewById(R.id.header_area4);
            ProgressBar progress = (ProgressBar) findViewById(R.id.progress_middle);
            playerView = (PlayerView) findViewById(R.id.media_view);
            topBarTitle.setText(data.title);
            player = NewExoAct.createPlayer(this);
            // Playback starts on its own once prepare() below has loaded the item.
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            playerView.requestFocus();
            playerView.setKeepScreenOn(true);
            player.addListener(new PlayerListener(this, progress));
            playerView.setControllerVisibilityListener(
                    new DownloadHolder(29, this)
            );
            MediaItem mediaSource = MediaItem.fromUri(Uri.parse(data.video));
            player.setMediaItem(mediaSource);
            player.prepare();

            skipBtn.setOnClickListener(new SettingsClickListener(this, 1));
            closeBtn.setOnClickListener(new com.google.android.material.datepicker.j(15, data));
            applyFullscreen(this);
        } else {
            TextView dummyView = new TextView(this);
            dummyView.setText("Dummy");
            setContentView(dummyView);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // playerView is set in the same branch as player, so it is non-null here; the view is
        // detached before stop and release so it does not keep using a released player.
        if (player != null) {
            playerView.onPause();
            playerView.setPlayer(null);
            player.stop();
            player.release();
        }
        super.onDestroy();
    }
}

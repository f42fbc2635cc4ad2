/*
 * Plays one local media file, or a content URI, in a full-screen ExoPlayer activity. `start` puts
 * the file path in the intent; `onCreate` checks the file, derives a MIME type from its extension,
 * builds the player, attaches touch listeners for seeking, control hiding and pan-and-zoom, and
 * posts loading of the MediaItem to the player view. Helper objects reach back into this
 * activity's public fields, so those fields act as shared state. Control clicks go through
 * `btn_click_controller`. The lifecycle methods pause or keep playback depending on
 * picture-in-picture and release everything in `onDestroy`.
 */
package brivelin.app.media;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Rational;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.otaliastudios.zoom.ZoomSurfaceView;

import app.allevex.ConversionPanel;
import app.allevex.EditorFragment;
import app.allevex.MediaUtils;
import app.dialog.listeners.ActionTask;
import app.runnable.ExtractTask;
import brivelin.app.media.BrowserViewModel;
import brivelin.app.lee.dlqwert.DialogHelper;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import compat.HostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class NewExoAct
extends HostActivity
{
    public Object stateHolder;

    public View gestureView;

    /**
     * The same SeekTouchListener is attached to both the seek track view and `gestureView`.
     */
    public SeekTouchListener gestureHandler;

    /**
     * Its context is this activity and its owner is the view with id 2131362719;
     * `btn_click_controller` uses it for button highlights and play/pause.
     */
    public ControlsState controlsState;

    /**
     * When non-null, its owner is a MediaControlReceiver registered on the activity; `onDestroy`
     * unregisters it and `onUserLeaveHint` takes the picture-in-picture actions from it.
     */
    public ControlsState receiverHolder;

    public int errorCount;

    public int speedStep;

    /** The system-bar insets, kept by the window insets listener (d2.u_2). */
    public final Rect insets = new Rect();

    /**
     * Intent data; when present it is used in place of `mediaFile` both for playback and for
     * sharing.
     */
    public Uri mediaUri;

    /**
     * Derived from the file extension in `onCreate`; null when the name has no dot or MimeTypeMap
     * knows no type.
     */
    public String mimeType;

    /**
     * Set true in `onCreate` only when `mimeType` starts with "audio".
     */
    public boolean isAudio;

    public PlayerView playerView;

    /**
     * While this fragment is added and its `runningTasks` is nonzero, `onBackPressed` ignores the
     * back press.
     */
    public EditorFragment editFragment;

    /**
     * When non-null, a back press clicks this panel's action button instead of navigating.
     */
    public ConversionPanel editMenu;

    public ExoPlayer player;

    /**
     * Its owner is an ActionTask that `onDestroy` removes from the player view's queue.
     */
    public ControlsState playerTouchState;

    public ProgressBar loadingBar;

    /**
     * Built from the "intent_file" extra; `onCreate` finishes the activity when the extra is
     * missing or the file does not exist.
     */
    public File mediaFile;

    public final StringBuilder timeBuilder = new StringBuilder();

    /**
     * The Formatter appends into `timeBuilder`, so the two together form one reusable buffer for
     * formatted text.
     */
    public final Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

    /**
     * Posted on the player view by `scheduleHide` and removed by `pausePlayer` and `onDestroy`;
     * one instance is reused so removal finds it.
     */
    public final PlayerUpdateTask updateRunnable = new PlayerUpdateTask(this, 1);

    public boolean fullscreen;

    /**
     * Untyped list of AlertDialogs; `onDestroy` dismisses those still showing and clears the list.
     */
    public final ArrayList dialogs = new ArrayList();

    /**
     * Touch listener on view 2131362744 that owns the auto-hide handler and runnable, the seek tap
     * count and its reset runnable.
     */
    public ControlsTouchListener controlsHider;

    public int pendingState = 0;

    /**
     * Assigned at the end of `onCreate`; while non-null, the resize button shows the pan-and-zoom
     * hint instead of switching resize modes.
     */
    public ZoomState zoomHandler;

    /**
     * `videoWidth` and `videoHeight` only decide which of three ratios `buildPipParams` uses.
     */
    public int videoHeight;

    public View infoButton;

    public ImageButton prevButton;

    public ImageButton nextButton;

    public int videoWidth;

    public View bottomBar;

    /**
     * Builds the player with asynchronous codec queueing and decoder fallback, and applies movie
     * audio attributes with audio focus handling.
     */
    public static ExoPlayer createPlayer(Context context) {
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(context.getApplicationContext());
        renderers.forceEnableMediaCodecAsynchronousQueueing();
        renderers.setEnableDecoderFallback(true);
        ExoPlayer player = new ExoPlayer.Builder(context, renderers).build();
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();
        player.setAudioAttributes(audioAttributes, true);
        return player;
    }

    /**
     * The path is stored as an absolute string because `onCreate` rebuilds the File from it. A
     * fresh random number goes to `stateLive.h` before launching; `onCreate` then replaces
     * `stateLive` with a new object bound to the new activity and a StateObserver.
     */
    public static void start(Context context, File mediaFile, Uri uri) {
        BrowserViewModel.stateLive.h(Math.random());
        Intent intent = new Intent(context, NewExoAct.class);
        intent.putExtra("intent_file", mediaFile.getAbsolutePath());
        intent.addFlags(0x4000000);
        if (uri != null) {
            intent.setData(uri);
        }
        context.startActivity(intent);
    }

    // Square, portrait (9:16) or landscape (16:9) ratio depending on the video size
    public final PictureInPictureParams buildPipParams(ArrayList actions) {
        int numerator;
        int denominator;
        int w = videoWidth;
        int h = videoHeight;
        // Only the orientation matters, not the exact proportions: 1000x400 gives 16:9, 400x1000
        // gives 9:16 and 500x500 gives 1:1.
        if (w == h) {
            denominator = 1;
            numerator = 1;
        } else if (h > w) {
            numerator = 9;
            denominator = 16;
        } else {
            denominator = 9;
            numerator = 16;
        }
        Rational aspectRatio = new Rational(numerator, denominator);
        Rect sourceRect = new Rect();
        // The hint is the player view's current visible rectangle in window coordinates.
        playerView.getGlobalVisibleRect(sourceRect);
        return NotificationFactory.pipParamsBuilder()
                .setAspectRatio(aspectRatio)
                .setActions(actions)
                .setSourceRectHint(sourceRect)
                .build();
    }

    /**
     * Shared click handler for the player controls, dispatched by view id; `control.context` is
     * this activity, so `activity` is `this`.
     */
    public void btn_click_controller(View view) {
        // Every control except the back button restarts the auto-hide countdown
        if (view.getId() != 2131362709) {
            ControlsTouchListener hider = controlsHider;
            Handler hideHandler = hider.hideHandler;
            Runnable hideRunnable = hider.hideRunnable;
            hideHandler.removeCallbacks(hideRunnable);
            // Removing the runnable before posting keeps only one hide pending, so each tap resets
            // the 4000 ms countdown.
            hideHandler.postDelayed(hideRunnable, 4000L);
        }
        ControlsState control = controlsState;
        int id = view.getId();
        NewExoAct activity = (NewExoAct) control.context;
        switch (id) {
            // Ids without their own case only get the highlighted background.
            default:
                control.applyRippleBackground(view, true);
                break;
            case 2131362722: {
                // A stored 6 is switched back to orientation 7, which `onCreate` also uses for any
                // other stored value, and the button loses its highlight; otherwise 6 is stored,
                // requested and highlighted.
                if (AppHelper.prefIntRaw(activity, "sp_orientation", -1) == 6) {
                    AppHelper.prefIntRaw(activity, "sp_orientation", -19278);
                    activity.setRequestedOrientation(7);
                    control.applyRippleBackground(view, false);
                    break;
                }
                AppHelper.prefIntRaw(activity, "sp_orientation", 6);
                activity.setRequestedOrientation(6);
                control.applyRippleBackground(view, true);
                break;
            }
            case 2131362715: {
                activity.loadingBar.setVisibility(View.VISIBLE);
                // The position is read here on the main thread, and only the number is passed to
                // ExtractTask on the primary executor; the cast assumes that executor is a
                // ThreadPoolExecutor.
                long currentPosition = activity.player.getCurrentPosition();
                ExecutorService executor = AppHelper.getPrimaryExecutor();
                ((ThreadPoolExecutor) executor).execute(new ExtractTask(activity, currentPosition));
                break;
            }
            case 2131362723: {
                Uri uri = activity.mediaUri;
                if (uri == null) {
                    // Without a content URI, the file is shared through the FileProvider authority
                    // "brivelin.app.lee.provider".
                    uri = FileProvider.getUriForFile(activity, "brivelin.app.lee.provider", activity.mediaFile);
                }
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType(activity.mimeType);
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.addFlags(1);
                activity.startActivity(Intent.createChooser(intent, "Send to"));
                break;
            }
            case 2131362717: {
                // Each edit tool logs its own analytics event and then hands `mediaFile` to the
                // MediaUtils entry point.
                Analytics.logEvent(activity, "app_edit_mp3");
                MediaUtils.startMp3Convert(activity, activity.mediaFile);
                break;
            }
            case 2131362714: {
                Analytics.logEvent(activity, "app_edit_gif");
                MediaUtils.showGifPrompt(activity, activity.mediaFile, view);
                break;
            }
            case 2131362718: {
                Analytics.logEvent(activity, "app_edit_mp4");
                MediaUtils.startMp4Convert(activity, activity.mediaFile);
                break;
            }
            case 2131362711: {
                ControlsTouchListener control2 = activity.controlsHider;
                // Rapid taps count up (1, 2, 3...) because each tap reposts the reset runnable 400
                // ms later; a gap over 400 ms lets it run. The seek uses direction 2 here and 1
                // for the other seek button.
                int count = control2.tapCount;
                if (count > 0) {
                    control2.tapCount = count + 1;
                } else {
                    control2.tapCount = 1;
                }
                Runnable resetRunnable = control2.resetRunnable;
                view.removeCallbacks(resetRunnable);
                view.postDelayed(resetRunnable, 400L);
                activity.controlsHider.seekByDirection(2);
                break;
            }
            case 2131362710: {
                Analytics.logEvent(activity, "app_edit_full");
                MediaUtils.openEditor(activity, activity.mediaFile, null);
                break;
            }
            case 2131362712: {
                ControlsTouchListener control3 = activity.controlsHider;
                int count = control3.tapCount;
                if (count > 0) {
                    control3.tapCount = count + 1;
                } else {
                    control3.tapCount = 1;
                }
                Runnable resetRunnable = control3.resetRunnable;
                view.removeCallbacks(resetRunnable);
                view.postDelayed(resetRunnable, 400L);
                activity.controlsHider.seekByDirection(1);
                break;
            }
            case 2131362709: {
                activity.onBackPressed();
                break;
            }
            case 2131362716: {
                ExoPlayer player = activity.player;
                // Any repeat mode other than off, including 2, turns repeat off; off becomes 1,
                // which media3 defines as repeating the current item.
                if (player.getRepeatMode() != 0) {
                    control.applyRippleBackground(view, false);
                    activity.player.setRepeatMode(0);
                    break;
                }
                control.applyRippleBackground(view, true);
                activity.player.setRepeatMode(1);
                break;
            }
            case 2131362719:
                // Id 2131362719 is also the view stored in `prevButton` and in
                // `controlsState.owner`.
                control.togglePlayPause();
                break;
            case 2131362720:
                // Id 2131362720 is the view stored in `nextButton` by `onCreate`.
                activity.player.seekToPrevious();
                break;
            case 2131362721: {
                Analytics.logEvent(activity, "app_edit_resize");
                MediaUtils.startResize(activity, activity.mediaFile);
                break;
            }
            case 2131362713: {
                // Because `onCreate` always assigns `zoomHandler`, this branch returns with the
                // hint unless the field has been cleared.
                if (activity.zoomHandler != null) {
                    DialogHelper.showMessage(activity, "PAN ADN ZOOM", "Please us two fingers to pan and zoom the screen, and drag the video around.");
                    return;
                }
                Drawable drawable;
                // A stored 1 means zoom mode (4, which crops to fill); the click switches to fit
                // mode (0) and writes -19278, and otherwise the reverse, swapping the button icon
                // to match.
                if (AppHelper.prefIntRaw(activity, "sp_display_full", -1) == 1) {
                    drawable = activity.getDrawable(2131231258);
                    activity.playerView.setResizeMode(0);
                    AppHelper.prefIntRaw(activity, "sp_display_full", -19278);
                } else {
                    drawable = activity.getDrawable(2131231259);
                    activity.playerView.setResizeMode(4);
                    AppHelper.prefIntRaw(activity, "sp_display_full", 1);
                }
                ((ImageButton) view).setImageDrawable(drawable);
                break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back-press order: the edit panel, then the editor fragment, then the fragment back
        // stack, then finishing the activity. When the panel exists but its action button is
        // hidden, the press does nothing.
        ConversionPanel editMenu = this.editMenu;
        if (editMenu != null) {
            if (editMenu.actionButton.getVisibility() == 0) {
                this.editMenu.actionButton.performClick();
                this.editMenu = null;
            }
        } else {
            EditorFragment editFragment = this.editFragment;
            if (editFragment != null && editFragment.isAdded()) {
                if (this.editFragment.runningTasks != 0) {
                    return;
                }
                this.editFragment = null;
            }
            FragmentManager manager = this.getSupportFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            // Posting defers the update until the view has processed the new configuration.
            playerView.post(new PlayerUpdateTask(this, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge is enabled before `super.onCreate`, before any content view exists.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        this.mediaUri = this.getIntent().getData();
        String filePath = this.getIntent().getStringExtra("intent_file");
        if (filePath == null) {
            this.finish();
            return;
        }
        if (!(this.mediaFile = new File(filePath)).exists()) {
            this.finish();
            return;
        }
        String name = this.mediaFile.getName();
        String type;
        if (name != null) {
            // The extension keeps its dot and is lower-cased: "Clip.MKV" becomes ".mkv" and maps
            // to "video/x-matroska", while "song.flac" falls through and "flac" goes to
            // MimeTypeMap. A name ending in "." passes an empty extension.
            int dotIndex = name.lastIndexOf(".");
            String extension;
            if (dotIndex != -1) {
                extension = name.substring(dotIndex);
            } else {
                extension = null;
            }
            if (extension != null) {
                String lowerExtension = extension.toLowerCase();
                switch (lowerExtension) {
                    case ".mkv":
                        type = "video/x-matroska";
                        break;
                    case ".opus":
                        type = "audio/ogg";
                        break;
                    case ".weba":
                        type = "audio/webm";
                        break;
                    case ".webm":
                        type = "video/webm";
                        break;
                    case ".webp":
                        type = "image/webp";
                        break;
                    default: {
                        String bareExtension = lowerExtension.substring(1);
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(bareExtension);
                        if (type != null) {
                            type = type.toLowerCase();
                        }
                        break;
                    }
                }
            } else {
                type = null;
            }
        } else {
            type = null;
        }
        this.mimeType = type;
        int orientation = AppHelper.prefIntRaw(this, "sp_orientation", -1);
        // The stored orientation 6 is applied before the layout is set; any other value requests
        // 7.
        if (orientation == 6) {
            this.setRequestedOrientation(6);
        } else {
            this.setRequestedOrientation(7);
        }
        this.setContentView(2131558596);
        // Storage roots are discovered only when none are known yet.
        if (AppUtils.hasNoStorage()) {
            AppUtils.discoverStorageRoots(this);
        }
        this.prevButton = (ImageButton) this.findViewById(2131362719);
        this.nextButton = (ImageButton) this.findViewById(2131362720);
        this.infoButton = this.findViewById(2131362731);
        this.bottomBar = this.findViewById(2131362121);
        ControlsState controls = new ControlsState();
        controls.context = this;
        controls.owner = (ImageButton) this.findViewById(2131362719);
        this.controlsState = controls;
        // The rotate button starts highlighted when landscape was stored, matching the toggle in
        // `btn_click_controller`.
        if (orientation == 6) {
            controls.applyRippleBackground(this.findViewById(2131362722), true);
        }
        this.loadingBar = (ProgressBar) this.findViewById(2131362730);
        this.controlsHider = new ControlsTouchListener(this);
        this.findViewById(2131362744).setOnTouchListener(this.controlsHider);
        this.gestureView = this.findViewById(2131362725);
        SeekTouchListener seekListener = new SeekTouchListener();
        // Sizes, positions and times start at -1 to mean not measured yet, except `barLeft`, which
        // starts at 0.
        seekListener.barLeft = 0;
        seekListener.minX = -1;
        seekListener.maxX = -1;
        seekListener.barWidth = -1;
        seekListener.touchOffsetX = -1.0F;
        seekListener.durationMs = -1L;
        seekListener.seekTargetMs = -1L;
        seekListener.lastSeekMs = -1L;
        seekListener.pendingSeekMs = -1L;
        seekListener.activity = this;
        (seekListener.trackView = this.findViewById(2131362738)).setOnTouchListener(seekListener);
        seekListener.labelView = (TextView) this.findViewById(2131362175);
        seekListener.currentTimeLabel = (TextView) this.findViewById(2131362741);
        seekListener.totalTimeLabel = (TextView) this.findViewById(2131362742);
        seekListener.rootView = this.findViewById(2131362739);
        RelativeLayout previewLayout = (RelativeLayout) this.findViewById(2131362733);
        ((ImageView) this.findViewById(2131362735)).setClipToOutline(true);
        TextView previewLabel = (TextView) this.findViewById(2131362734);
        (seekListener.thumbView = this.findViewById(2131362745)).post(new RunnableTask(17, seekListener, this));
        this.gestureHandler = seekListener;
        this.gestureView.setOnTouchListener(seekListener);
        this.player = NewExoAct.createPlayer(this);
        this.playerView = (PlayerView) this.findViewById(2131362732);
        // Restores the stored zoom icon and resize mode; lines further down set the resize mode
        // back to 0 and overwrite the stored value.
        if (AppHelper.prefIntRaw(this, "sp_display_full", -1) == 1) {
            ((ImageButton) this.findViewById(2131362713)).setImageDrawable(this.getDrawable(2131231259));
            this.playerView.setResizeMode(4);
        }
        Drawable artwork = this.getDrawable(2131231277);
        this.playerView.setDefaultArtwork(artwork);
        this.playerView.setPlayer(this.player);
        this.playerView.requestFocus();
        // Holds an ActionTask as owner so `onDestroy` can remove that task from the player view.
        ControlsState touchState = new ControlsState();
        touchState.owner = new ActionTask(16, touchState);
        touchState.context = this;
        this.playerTouchState = touchState;
        PlayerEventListener eventListener = new PlayerEventListener(this);
        this.player.addListener(eventListener);
        ((TextView) this.findViewById(2131362743)).setText(this.mediaFile.getName());
        String currentType = this.mimeType;
        if (currentType != null && currentType.startsWith("audio")) {
            this.isAudio = true;
        }
        Uri uri = this.mediaUri;
        // The content URI is preferred; otherwise a file URI is built from `mediaFile`.
        MediaItem mediaItem = MediaItem.fromUri(uri == null ? Uri.fromFile(this.mediaFile) : uri);
        ControlsTouchListener.hideControls(this);
        // Loading is posted on the player view's queue together with the MediaItem rather than
        // started here.
        this.playerView.post(new RunnableTask(16, this, mediaItem));
        this.infoButton.setOnClickListener(new com.google.android.material.datepicker.j(13, this));
        // Audio files hide the GIF, MP4 and resize tools, and .mp3 files also hide the MP3
        // conversion tool, using the same ids that `btn_click_controller` dispatches on.
        if (this.mimeType != null && this.mimeType.startsWith("audio")) {
            this.bottomBar.findViewById(2131362714).setVisibility(8);
            this.bottomBar.findViewById(2131362718).setVisibility(8);
            this.bottomBar.findViewById(2131362721).setVisibility(8);
            if (this.mediaFile.getName().toLowerCase().endsWith(".mp3")) {
                this.bottomBar.findViewById(2131362717).setVisibility(8);
            }
        }
        ZoomState zoomState = new ZoomState();
        // The three ToolbarVisibilityTask instances differ only by mode 0, 1 and 2.
        zoomState.resetAction = new ToolbarVisibilityTask(zoomState, 0);
        zoomState.fitAction = new ToolbarVisibilityTask(zoomState, 1);
        zoomState.zoomAction = new ToolbarVisibilityTask(zoomState, 2);
        // Every launch ends in fit mode, with -19278 written to "sp_display_full".
        this.playerView.setResizeMode(0);
        AppHelper.prefIntRaw(this, "sp_display_full", -19278);
        // The same dimension resource is used as the inset padding further down.
        zoomState.mode = this.getResources().getDimensionPixelSize(2131166110);
        View toolbar = this.findViewById(2131362121);
        toolbar.post(new RunnableTask(18, zoomState, toolbar));
        this.controlsHider.seekBarContainer.post(new RunnableTask(19, zoomState, this));
        ZoomSurfaceView zoomView = (ZoomSurfaceView) this.findViewById(2131362897);
        zoomState.zoomView = zoomView;
        (zoomState.overlay = this.findViewById(2131363007)).setOnClickListener(new com.google.android.material.datepicker.j(16, zoomState));
        ActivityHolder zoomCallback = new ActivityHolder(this);
        zoomView.addCallback(zoomCallback);
        View zoomHint = this.findViewById(2131363005);
        // The pan-and-zoom hint stays visible until a value is stored under "SP_ZOOM_DISMISS".
        if (AppHelper.prefString(this, "SP_ZOOM_DISMISS", null) == null) {
            zoomHint.setVisibility(0);
            zoomHint.findViewById(2131363004).setOnClickListener(new MultiClickListener(zoomHint, this, 5));
        }
        this.zoomHandler = zoomState;
        Analytics.logEvent(this, "app_media");
        int insetPadding = this.getResources().getDimensionPixelSize(2131166110);
        View topBar = this.findViewById(2131362708);
        View thumbView = this.findViewById(2131362745);
        Window window = this.getWindow();
        FileqwertFolderActivityQw.configureInsetsController(window);
        FileqwertFolderActivityQw.INSTALL_INSET_DISPATCH(window.getDecorView());
        if (Build.VERSION.SDK_INT >= 29) {
            androidx.lifecycle.G_2.r(window);
        }
        View decorView = window.getDecorView();
        // The insets listener receives the padding, the top bar and the thumb view so it can
        // position them against the system bars.
        d2.u_2 insetsListener = new d2.u_2(insetPadding, this, topBar, thumbView);
        ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);
        (BrowserViewModel.stateLive = new androidx.lifecycle.z_2()).d(this, new StateObserver(1, this));
    }

    @Override
    public final void onDestroy() {
        // Cleanup order: unregister the receiver, close dialogs, stop and release the player, then
        // detach the view and drop its queued tasks so none reaches the released player.
        ControlsState controlsState = this.receiverHolder;
        if (controlsState != null) {
            MediaControlReceiver receiver = (MediaControlReceiver) controlsState.owner;
            NewExoAct act = (NewExoAct) controlsState.context;
            act.unregisterReceiver(receiver);
        }
        ArrayList arrayList = this.dialogs;
        int n2 = arrayList.size();
        for (int i = 0; i < n2; ++i) {
            AlertDialog dialog = (AlertDialog) arrayList.get(i);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        arrayList.clear();
        ExoPlayer p = this.player;
        if (p != null) {
            p.stop();
            this.player.release();
        }
        PlayerView p_ = this.playerView;
        if (p_ != null) {
            p_.onPause();
            this.playerView.setPlayer(null);
            if (this.playerTouchState != null) {
                ControlsState controlsState_ = this.playerTouchState;
                this.playerView.removeCallbacks((ActionTask) controlsState_.owner);
            }
            this.playerView.removeCallbacks(this.updateRunnable);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // In picture-in-picture the view and the player keep running; only outside it are both
        // paused.
        if (this.getPackageManager().hasSystemFeature("android.software.picture_in_picture") && this.isInPictureInPictureMode()) {
            super.onPause();
            return;
        }
        PlayerView p = this.playerView;
        if (p != null) {
            p.onPause();
        }
        this.pausePlayer();
        super.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean inPictureInPicture, Configuration configuration) {
        super.onPictureInPictureModeChanged(inPictureInPicture, configuration);
        if (inPictureInPicture) {
            // Entering picture-in-picture cancels the pending hide and hides the controls at once.
            this.controlsHider.cancelHide();
            this.controlsHider.forceHideControls();
        }
    }

    /** Leaving the app while the video plays carries it on in picture-in-picture, with its actions. */
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        ControlsState holder = this.receiverHolder;
        // Requires `receiverHolder`, because the picture-in-picture actions come from it, and
        // requires that playback is running.
        if (holder != null && this.player != null && this.player.isPlaying()) {
            NotificationFactory.enterPictureInPicture(this, this.buildPipParams(holder.buildNotificationActions()));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            // Resumes the surface when it is a GLSurfaceView, matching the `playerView.onPause`
            // done in `onPause` and `onDestroy`.
            View surface = playerView.getVideoSurfaceView();
            if (surface instanceof GLSurfaceView) {
                ((GLSurfaceView) surface).onResume();
            }
        }
        this.scheduleHide();
    }

    public final void pausePlayer() {
        if (this.player != null && this.playerView != null) {
            // The queued update is removed before pausing so no further update runs while paused.
            this.playerView.removeCallbacks(this.updateRunnable);
            this.player.pause();
        }
    }

    public final void scheduleHide() {
        if (this.player != null && this.playerView != null) {
            PlayerUpdateTask runnable = this.updateRunnable;
            // Removing first keeps at most one copy queued; the update runs 500 ms later.
            this.playerView.removeCallbacks(runnable);
            this.playerView.postDelayed(runnable, 500L);
        }
    }
}

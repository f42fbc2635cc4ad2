package brivelin.app.lee.phed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.arthenica.ffmpegkit.FFmpegKit;

import app.allevex.EditorFragment;
import app.allevex.MediaItem;
import app.dialog.listeners.StorageAccess;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AdHolder;
import brivelin.app.media.AppHelper;
import brivelin.app.media.AppStartTest;
import brivelin.app.media.AppUtils;
import brivelin.app.media.MainActivity;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import testing.Activities;
import testing.Looping;
import testing.Media;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The editor as the file browser and the player open it: media info, trim, crop and the export dialog's conversions. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private File clip;

    @Before
    public void setUp() throws Exception {
        Activities.track();
        resetStatics();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        clip = Media.video(new File(MainActivity.getSaveLocation(RuntimeEnvironment.getApplication()), "clip.mp4"), 320, 240, 4);
    }

    @After
    public void tearDown() {
        Activities.end();
    }

    /**
     * Statics outlive a test: the save folder, the conversion list, the file browser's settings,
     * the shared executors (another test's stuck tasks would hold the folder listing back) and the
     * ad holder of an earlier app start.
     */
    static void resetStatics() {
        MainActivity.saveDirectory = null;
        HvidFFmpegService.conversions = null;
        FileqwertFolderActivityQw.fileOrder = FileqwertFolderActivityQw.layoutMode = FileqwertFolderActivityQw.showHidden = -1;
        AppHelper.primaryExecutor = AppHelper.secondaryExecutor = AppHelper.largeExecutor = AppHelper.singleQueueExecutor = null;
        AdHolder.instance = null;
        // as on a device, shared storage is the volume root the code finds from the app's folders
        StorageAccess.storageRoots = new String[0];
        AppUtils.discoverStorageRoots(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageDirectory(new File(StorageAccess.storageRoots[0]).toPath());
    }

    /** The file browser as the main screen's video-editor entry opens it, on the save folder. */
    static FileqwertFolderActivityQw fileBrowser() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.openFolder(from, null, true);
        FileqwertFolderActivityQw folder = Robolectric.buildActivity(FileqwertFolderActivityQw.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        Looping.waitFor(() -> folder.recyclerView.getChildCount() > 0, 10000);
        return folder;
    }

    static View row(FileqwertFolderActivityQw folder) {
        for (int i = 0; i < folder.recyclerView.getChildCount(); i++) {
            View row = folder.recyclerView.getChildAt(i);
            if ("clip.mp4".contentEquals(((TextView) row.findViewById(R.id.file_row_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no clip.mp4 row");
    }

    /** Picks an item of the clip row's editor menu. */
    static void rowMenu(FileqwertFolderActivityQw folder, int item) throws InterruptedException {
        row(folder).findViewById(R.id.file_row_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        Looping.waitFor(() -> false, 0);
    }

    /** FabEditActivity on the intent the file browser sends, once the clip is loaded. */
    static FabEditActivity editor(Intent sent) throws InterruptedException {
        FabEditActivity editor = Robolectric.buildActivity(FabEditActivity.class, sent).setup().get();
        assertTrue("the clip loads", Looping.waitFor(() -> loaded(editor.bottomSheet), 20000));
        return editor;
    }

    /** The editor's view exists (loading starts with it) and the clip is probed and in the player. */
    static boolean loaded(EditorFragment editor) {
        return editor != null && editor.getView() != null && editor.runningTasks == 0;
    }

    static FabEditActivity editor(File file, String toType) throws InterruptedException {
        return editor(new Intent(RuntimeEnvironment.getApplication(), FabEditActivity.class)
                .putExtra("intent_file", file.getAbsolutePath()).putExtra("intent_to_type", toType));
    }

    static MediaItem clipOf(EditorFragment editor) {
        return (MediaItem) editor.playerControls.player.getCurrentMediaItem().localConfiguration.tag;
    }

    static Dialog shown() throws InterruptedException {
        Looping.waitFor(() -> false, 0);
        return ShadowDialog.getLatestDialog();
    }

    static void ok(Dialog dialog) throws InterruptedException {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Looping.waitFor(() -> false, 0);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The export dialog once its probe has filled it in. */
    static Dialog exportDialog() throws InterruptedException {
        Dialog dialog = shown();
        assertTrue("the export dialog loads", Looping.waitFor(() -> dialog.findViewById(R.id.export_loading).getVisibility() == View.GONE, 20000));
        return dialog;
    }

    /** Save in the export dialog: the conversion service gets the app's command; returns the service intent. */
    static Intent save(Dialog export) throws InterruptedException {
        ok(export);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HvidFFmpegService.class.getName(), sent.getComponent().getClassName());
        return sent;
    }

    /** Runs a service start to its result broadcast; returns that broadcast. */
    static Intent run(Intent start) throws InterruptedException {
        HvidFFmpegService service = Robolectric.buildService(HvidFFmpegService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        return result(start.getStringExtra("intent_output"));
    }

    static Intent result(String output) throws InterruptedException {
        Intent[] found = new Intent[1];
        Looping.waitFor(() -> {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (!"intent_progress".equals(sent.getStringExtra("intent_which")) && output.equals(sent.getStringExtra("intent_success_file"))) {
                    found[0] = sent;
                }
            }
            return found[0] != null;
        }, 30000);
        assertNotNull("the conversion ends", found[0]);
        return found[0];
    }

    /** Runs the conversion to its success and returns the output file. */
    static File convert(Intent start) throws InterruptedException {
        Intent done = run(start);
        assertEquals(done.getStringExtra("intent_error"), "intent_success", done.getStringExtra("intent_which"));
        return new File(done.getStringExtra("intent_success_file"));
    }

    /** Exports the editor's clip as its Save button does and returns the output file. */
    static File export(FabEditActivity editor) throws Exception {
        editor.bottomSheet.getView().findViewById(R.id.editor_save).performClick();
        return convert(save(exportDialog()));
    }

    /**
     * Runs the command the export dialog gave the service as the service runs it (ConvertTask),
     * without the service's 2 s wait before it reports; returns the output file.
     */
    static File ran(Intent start) {
        assertTrue(FFmpegKit.executeWithArguments(start.getStringArrayExtra("intent_cmd")).getReturnCode().isValueSuccess());
        return new File(start.getStringExtra("intent_output"));
    }

    static double[] size(File video) throws Exception {
        String[] wh = Media.probe(video, "stream=width,height").split("\n")[0].split(",");
        return new double[]{Double.parseDouble(wh[0]), Double.parseDouble(wh[1])};
    }

    static double duration(File media) throws Exception {
        return Double.parseDouble(Media.probe(media, "format=duration"));
    }

    private static void drag(View handle, float dx) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], 5 + dx * step[1] - (step[0] == MotionEvent.ACTION_UP ? dx : 0), 10, 0);
            handle.dispatchTouchEvent(event);
            event.recycle();
        }
        Looping.waitFor(() -> false, 0);
    }

    @Test
    public void theFileBrowserAndThePlayerOpenTheEditorWithMediaInfoAndThumbnails() throws Exception {
        FileqwertFolderActivityQw folder = fileBrowser();
        rowMenu(folder, R.id.action_edit_video);
        Intent sent = shadowOf(folder).getNextStartedActivity();
        assertEquals(FabEditActivity.class.getName(), sent.getComponent().getClassName());
        EditorFragment editor = editor(sent).bottomSheet;

        MediaItem item = clipOf(editor);
        assertEquals(4000, item.durationMs, 100);
        assertEquals(320, editor.videoWidth);
        assertEquals(240, editor.videoHeight);
        assertEquals("Duration: 0:04", editor.durationText.getText().toString());
        assertTrue("the thumbnail strip fills", Looping.waitFor(() -> editor.thumbStrip.getChildCount() > 1, 20000));

        // the player: a tap on the row opens it, its edit button puts the editor over it
        row(folder).performClick();
        NewExoAct player = Robolectric.buildActivity(NewExoAct.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        player.findViewById(R.id.player_edit).performClick();
        EditorFragment over = player.editFragment;
        assertTrue("the clip loads over the player", Looping.waitFor(() -> loaded(over), 20000));
        assertEquals(4000, clipOf(over).durationMs, 100);
        assertEquals(320, over.videoWidth);
        assertTrue(Looping.waitFor(() -> over.thumbStrip.getChildCount() > 1, 20000));
    }

    @Test
    public void handlesAndTypedTimesSetTheTrimRangeAndTheExportHasItsLength() throws Exception {
        // after the app's start, as a user has it: its ads are on (and report no fill)
        AppStartTest app = new AppStartTest();
        app.setUp();
        AppStartTest.startApp();
        app.tearDown();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the services the start ran (clipboard)
        }
        assertNotNull(AdHolder.instance);
        FabEditActivity activity = editor(clip, null);
        EditorFragment editor = activity.bottomSheet;
        MediaItem item = clipOf(editor);
        float travel = editor.trimTouch.rightLimit - editor.trimTouch.leftLimit - editor.leftHandleView.getWidth() + 2 * editor.handlePadding;

        drag(editor.leftHandleView, travel / 4);
        assertEquals(1000, item.trimStartMs, 50);
        drag(editor.rightHandleView, -travel / 4);
        assertEquals(3000, item.trimEndMs, 50);
        assertEquals("Duration: 0:02", editor.durationText.getText().toString());

        editor.getView().findViewById(R.id.trim_start_time).performClick();
        Dialog start = shown();
        type(start, R.id.trim_input_seconds, "00");
        type(start, R.id.trim_input_millis, "500");
        ok(start);
        assertFalse(start.isShowing());
        editor.getView().findViewById(R.id.trim_end_time).performClick();
        Dialog end = shown();
        type(end, R.id.trim_input_seconds, "02");
        type(end, R.id.trim_input_millis, "750");
        ok(end);
        assertEquals(500, item.trimStartMs);
        assertEquals(2750, item.trimEndMs);

        assertEquals(2.25, duration(export(activity)), 0.05);
    }

    @Test
    public void badOrReversedTypedTimesAreRefused() throws Exception {
        EditorFragment editor = editor(clip, null).bottomSheet;
        MediaItem item = clipOf(editor);
        String[][] cases = {
                // start at or after the end, end after the clip's length, end before the start, a field left empty
                {"start", "04", "000", "Start Time must be less than End time"},
                {"end", "05", "000", "End Time must be less than video duration but greater than Start Time"},
                {"end", "00", "000", "End Time must be less than video duration but greater than Start Time"},
                {"start", "01", "", "Fill in all the fields with valid integers"},
        };
        for (String[] c : cases) {
            editor.getView().findViewById(c[0].equals("start") ? R.id.trim_start_time : R.id.trim_end_time).performClick();
            Dialog dialog = shown();
            type(dialog, R.id.trim_input_seconds, c[1]);
            type(dialog, R.id.trim_input_millis, c[2]);
            ok(dialog);
            Dialog message = shown();
            assertEquals(c[3], ((TextView) message.findViewById(android.R.id.message)).getText().toString());
            assertTrue("the time dialog stays open", dialog.isShowing());
            message.dismiss();
            dialog.dismiss();
        }
        assertEquals(-1, item.trimStartMs);
        assertEquals(-1, item.trimEndMs);
    }

    @Test
    public void eachCropRatioAndACustomOneGiveAnOutputOfThatAspect() throws Exception {
        FabEditActivity activity = editor(clip, null);
        EditorFragment editor = activity.bottomSheet;
        View root = editor.getView();
        Object[][] ratios = {
                {R.id.crop_ratio_original, 4 / 3.0}, {R.id.crop_ratio_original_port, 3 / 4.0}, {R.id.crop_ratio_1_1, 1.0},
                {R.id.crop_ratio_9_16, 9 / 16.0}, {R.id.crop_ratio_16_9, 16 / 9.0}, {R.id.crop_ratio_custom, 3 / 2.0},
        };
        for (Object[] ratio : ratios) {
            while (editor.ratioPanel.getVisibility() != View.VISIBLE) {
                root.findViewById(R.id.crop_ratio_auto).performClick();
            }
            root.findViewById((int) ratio[0]).performClick();
            if ((int) ratio[0] == R.id.crop_ratio_custom) {
                Dialog custom = shown();
                type(custom, R.id.custom_ratio_width, "6");
                type(custom, R.id.custom_ratio_height, "4");
                ok(custom);
                assertEquals("reduced by the gcd", Arrays.toString(new int[]{3, 2}), Arrays.toString(editor.cropOverlay.dragState == null ? null : editor.cropOverlay.dragState.ratios));
            }
            root.findViewById(R.id.editor_save).performClick();
            double[] size = size(ran(save(exportDialog())));
            assertEquals("ratio " + ratio[1] + " gave " + size[0] + "x" + size[1], (double) ratio[1], size[0] / size[1], 0.02 * (double) ratio[1]);
        }
    }

    @Test
    public void aZeroOrEmptyCustomRatioIsRefused() throws Exception {
        EditorFragment editor = editor(clip, null).bottomSheet;
        View root = editor.getView();
        for (String[] typed : new String[][]{{"0", "9"}, {"16", ""}}) {
            root.findViewById(R.id.crop_ratio_auto).performClick();
            root.findViewById(R.id.crop_ratio_custom).performClick();
            Dialog custom = shown();
            type(custom, R.id.custom_ratio_width, typed[0]);
            type(custom, R.id.custom_ratio_height, typed[1]);
            ok(custom);
            Dialog message = shown();
            assertEquals("Fill in both the text fields with a valid number greater than 0", text(message, R.id.dialog_message));
            assertTrue(custom.isShowing());
            assertEquals(null, editor.cropOverlay.dragState);
            message.dismiss();
            custom.dismiss();
        }
    }

    @Test
    public void theExportDialogConvertsToMp4ResizeMp3AndGifWithTheSavedPreset() throws Exception {
        FileqwertFolderActivityQw folder = fileBrowser();

        // mp4, after the encode settings are saved: preset ultrafast, best quality (CRF 18)
        rowMenu(folder, R.id.action_convert_mp4);
        Dialog mp4 = exportDialog();
        mp4.findViewById(R.id.export_encode_settings).performClick();
        Dialog preset = shown();
        ((SeekBar) preset.findViewById(R.id.ff_encode_preset_seekbar1)).setProgress(8);
        ((SeekBar) preset.findViewById(R.id.ff_encode_preset_seekbar2)).setProgress(10);
        ok(preset);
        Intent start = save(mp4);
        List<String> cmd = Arrays.asList(start.getStringArrayExtra("intent_cmd"));
        assertEquals("ultrafast", cmd.get(cmd.indexOf("-preset") + 1));
        assertEquals("18", cmd.get(cmd.indexOf("-crf") + 1));
        assertEquals("h264,320,240", Media.probe(convert(start), "stream=codec_name,width,height").split("\n")[0]);

        // resize with the ratio kept: a typed width sets the height
        rowMenu(folder, R.id.action_resize_video);
        Dialog resize = exportDialog();
        ((CheckBox) resize.findViewById(R.id.export_ratio_check)).setChecked(true);
        EditText width = resize.findViewById(R.id.export_width);
        width.requestFocus();
        width.setText("160");
        assertEquals("120", text(resize, R.id.export_height));
        assertEquals("160,120", Media.probe(ran(save(resize)), "stream=width,height").split("\\n")[0]);

        // mp3: the audio alone, its quality from the saved CRF
        rowMenu(folder, R.id.action_convert_mp3);
        start = save(exportDialog());
        cmd = Arrays.asList(start.getStringArrayExtra("intent_cmd"));
        assertEquals("1", cmd.get(cmd.indexOf("-q:a") + 1));
        File mp3 = ran(start);
        assertTrue(mp3.getName().endsWith(".mp3"));
        assertEquals("mp3", Media.probe(mp3, "stream=codec_name"));

        // gif: the prompt opens the editor for a gif, whose export takes the frame rate
        rowMenu(folder, R.id.action_edit_gif);
        ok(shown());
        FabEditActivity gifEditor = editor(shadowOf(folder).getNextStartedActivity());
        gifEditor.bottomSheet.getView().findViewById(R.id.editor_save).performClick();
        Dialog gif = exportDialog();
        assertEquals("10", text(gif, R.id.export_fps));
        type(gif, R.id.export_fps, "5");
        File out = ran(save(gif));
        assertEquals("gif,320,240,5/1", Media.probe(out, "stream=codec_name,width,height,r_frame_rate"));
    }
}

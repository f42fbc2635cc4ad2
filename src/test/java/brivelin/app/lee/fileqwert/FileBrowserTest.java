package brivelin.app.lee.fileqwert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.StorageAccess;
import brivelin.app.media.AppStartTest;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;
import testing.Looping;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The file manager opened from the main screen, on a folder tree the test makes in the save folder. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    private final AppStartTest app = new AppStartTest();
    private MainActivity main;
    private File dir;

    @Before
    public void setUp() throws Exception {
        app.setUp();
        resetStatics();
        main = AppStartTest.startApp().get();
        dir = new File(MainActivity.getSaveLocation(main));
        write(new File(dir, "b.txt"), "bravo");
        write(new File(dir, "a.jpg"), "not really a picture");
        write(new File(dir, ".hidden"), "h");
        write(new File(dir, "Sub/inner.txt"), "inner");
        new File(dir, "Empty").mkdirs();
        long now = System.currentTimeMillis();
        new File(dir, "a.jpg").setLastModified(now - 60000);
        new File(dir, "Empty").setLastModified(now - 30000);
    }

    @After
    public void tearDown() {
        app.tearDown();
    }

    static void resetStatics() {
        FileqwertFolderActivityQw.fileOrder = FileqwertFolderActivityQw.layoutMode = -1;
        FileqwertFolderActivityQw.showHidden = FileqwertFolderActivityQw.copyMoveAsk = -1;
        FileqwertFolderActivityQw.copyMoveMode = FileqwertFolderActivityQw.spMediaAuto = -1;
        StorageAccess.storageRoots = new String[0];
        MainActivity.saveDirectory = null;
        // Robolectric keeps shared storage apart from the app's external folders; on a device the
        // volume root the code finds from those folders is shared storage itself.
        brivelin.app.media.AppUtils.discoverStorageRoots(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageDirectory(new File(StorageAccess.storageRoots[0]).toPath());
    }

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes());
        }
    }

    /** The file manager as the main screen's "All files" menu opens it, once its list is shown. */
    static FileqwertFolderActivityQw openFiles(MainActivity main) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_all_files);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FileqwertFolderActivityQw.class.getName(), intent.getComponent().getClassName());
        FileqwertFolderActivityQw files = Robolectric.buildActivity(FileqwertFolderActivityQw.class, intent).setup().get();
        String path = intent.getStringExtra("dir_path");
        assertTrue(Looping.waitFor(() -> shown(files, path), 5000));
        return files;
    }

    static boolean shown(FileqwertFolderActivityQw files, String path) {
        return path.equals(files.getCurrentPath()) && files.recyclerView.getAdapter() == files.browserState
                && files.progressBar.getVisibility() == View.GONE;
    }

    static List<String> names(FileqwertFolderActivityQw files) {
        FileListAdapter adapter = files.browserState;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.itemCount; i++) names.add(((FileEntry) adapter.items.get(i)).name);
        return names;
    }

    static View row(FileqwertFolderActivityQw files, String name) {
        files.recyclerView.measure(1080, 1920);
        files.recyclerView.layout(0, 0, 1080, 1920);
        int index = names(files).indexOf(name);
        return files.recyclerView.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void browseEntersFoldersGoesUpSwitchesLayoutAndFollowsTheHiddenSetting() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        assertEquals(List.of("Sub", "Empty", "b.txt", "a.jpg"), names(files));

        row(files, "Sub").performClick();
        String sub = new File(dir, "Sub").getAbsolutePath();
        assertTrue(Looping.waitFor(() -> shown(files, sub), 5000));
        assertEquals(List.of("inner.txt"), names(files));

        // the crumb of the save folder goes up to it, Back goes up once more
        LinearLayout crumbs = (LinearLayout) files.breadcrumbScroll.getChildAt(0);
        View up = crumbs.getChildAt(crumbs.getChildCount() - 2);
        assertEquals(dir.getAbsolutePath(), up.getTag());
        up.performClick();
        assertTrue(Looping.waitFor(() -> shown(files, dir.getAbsolutePath()), 5000));
        files.onBackPressed();
        assertTrue(Looping.waitFor(() -> shown(files, dir.getParent()), 5000));

        // grid is kept for the next opening
        shadowOf(files).clickMenuItem(R.id.action_grid);
        assertEquals(2, files.layoutType);
        FileqwertFolderActivityQw.layoutMode = -1;
        FileqwertFolderActivityQw again = openFiles(main);
        assertEquals(2, again.layoutType);
        assertTrue(again.recyclerView.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager);

        // hidden files show once the settings (opened from the menu) say so
        assertFalse(names(again).contains(".hidden"));
        FileqwertFolderActivitySettingsQw settings = openSettings(again);
        settings.findViewById(R.id.set3).performClick();
        settings.finish();
        again.onPause();
        again.onResume();
        assertTrue(Looping.waitFor(() -> names(again).contains(".hidden"), 5000));
    }


    /** Picks a row of the sort popup the options menu opens, as a tap on it does. */
    static void sortBy(FileqwertFolderActivityQw files, int row) {
        shadowOf(files).clickMenuItem(R.id.action_sort);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = (android.widget.ListView) popup.getContentView().findViewById(android.R.id.list);
        if (list == null) list = findList(popup.getContentView());
        list.performItemClick(list.getChildAt(row), row, row);
    }

    static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void sortByNameAndSizeKeepsFoldersFirstAndIsRemembered() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        sortBy(files, 1);
        assertTrue(Looping.waitFor(() -> names(files).equals(List.of("Empty", "Sub", "a.jpg", "b.txt")), 5000));
        sortBy(files, 2);
        assertTrue(Looping.waitFor(() -> names(files).subList(2, 4).equals(List.of("a.jpg", "b.txt")), 5000));
        assertEquals(2, files.currentSortMode);

        FileqwertFolderActivityQw.fileOrder = -1;
        write(new File(dir, "z.bin"), "a much longer file than the others");
        FileqwertFolderActivityQw again = openFiles(main);
        assertEquals(List.of("z.bin", "a.jpg", "b.txt"), names(again).subList(2, 5));
    }

    @Test
    public void longPressSelectsAndSelectAllCountsInTheTitle() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        assertTrue(row(files, "b.txt").performLongClick());
        androidx.appcompat.view.ActionMode mode = files.browserState.callback;
        assertNotNull("the action mode starts", mode);
        assertEquals("1 item selected", mode.getTitle().toString());
        row(files, "Sub").performClick();
        assertEquals("2 items selected", mode.getTitle().toString());
        assertTrue(mode.getMenu().performIdentifierAction(R.id.fm_select_all, 0));
        assertEquals("4 items selected", mode.getTitle().toString());
        assertEquals(View.VISIBLE, files.actionBar.getVisibility());

        // tapping every selected row again leaves the action mode
        for (String name : names(files)) row(files, name).performClick();
        assertNull(files.browserState.callback);
    }

    static FileqwertFolderActivitySettingsQw openSettings(FileqwertFolderActivityQw files) {
        shadowOf(files).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(files).getNextStartedActivity();
        return Robolectric.buildActivity(FileqwertFolderActivitySettingsQw.class, intent).setup().get();
    }

    /** A tap: the view is pressed while its click runs (the mode boxes act only on a press). */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    @Test
    public void settingsAreSavedAndReadBackByTheBrowser() throws Exception {
        FileqwertFolderActivitySettingsQw settings = openSettings(openFiles(main));
        assertTrue("asking is the default", ((android.widget.CheckBox) settings.findViewById(R.id.checkbox_cask)).isChecked());
        settings.findViewById(R.id.set3).performClick();
        settings.findViewById(R.id.set2).performClick();
        tap(settings.findViewById(R.id.checkbox_cask));
        tap(settings.findViewById(R.id.checkbox_clone));
        tap(settings.findViewById(R.id.checkbox_cmove));
        assertEquals("Yes", settings.showHiddenText.getText().toString());

        resetStatics();
        FileqwertFolderActivityQw files = openFiles(main);
        assertTrue(names(files).contains(".hidden"));
        assertEquals(1, FileqwertFolderActivityQw.showHidden);
        assertEquals(2, FileqwertFolderActivityQw.spMediaAuto);
        assertEquals(0, FileqwertFolderActivityQw.copyMoveAsk);
        assertEquals(1, FileqwertFolderActivityQw.copyMoveMode);
        FileqwertFolderActivitySettingsQw shown = openSettings(files);
        assertTrue(shown.copyMoveBoxes[1].isChecked());
        assertFalse(shown.copyMoveBoxes[2].isChecked() || shown.copyMoveBoxes[0].isChecked());
        assertFalse(shown.autoMediaBox.isChecked());
    }

    @Test
    public void searchFindsFilesUnderTheFolderAndATappedFolderOpensInTheBrowser() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        shadowOf(files).clickMenuItem(R.id.action_search);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(files).getNextStartedActivityForResult();
        FileqwertFolderActivitySearchQw search = Robolectric.buildActivity(FileqwertFolderActivitySearchQw.class, asked.intent).setup().get();
        assertTrue(Looping.waitFor(() -> search.searchActive, 5000));

        search.searchView.setQuery("INNER", false);
        assertTrue(Looping.waitFor(() -> names(search).equals(List.of("inner.txt")), 5000));
        search.searchView.setQuery("su", false);
        assertTrue(Looping.waitFor(() -> names(search).equals(List.of("Sub")), 5000));
        row(search, "Sub").performClick();
        assertTrue(search.isFinishing());

        shadowOf(files).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        files.onPause();
        files.onResume();
        String sub = new File(dir, "Sub").getAbsolutePath();
        assertTrue(Looping.waitFor(() -> shown(files, sub), 5000));
    }
}

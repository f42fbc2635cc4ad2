package brivelin.app.lee.fileqwert;

import static brivelin.app.lee.fileqwert.FileBrowserTest.names;
import static brivelin.app.lee.fileqwert.FileBrowserTest.openFiles;
import static brivelin.app.lee.fileqwert.FileBrowserTest.row;
import static brivelin.app.lee.fileqwert.FileBrowserTest.write;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.listeners.FolderAdapter;
import app.dialog.listeners.StorageAccess;
import brivelin.app.media.AppStartTest;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;
import testing.ExternalStorageDocuments;
import testing.Looping;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Copy, move, delete, rename and new folder in the save folder, on the path the code takes on
 * Android 11+ (the SDK the tests run): folder grants through the system folder picker and
 * document operations through the external-storage documents provider (played by
 * testing.ExternalStorageDocuments over the test's storage volume).
 */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {
    private final AppStartTest app = new AppStartTest();
    private MainActivity main;
    private File dir;

    @Before
    public void setUp() throws Exception {
        app.setUp();
        FileBrowserTest.resetStatics();
        ExternalStorageDocuments.install(new File(StorageAccess.storageRoots[0]));
        main = AppStartTest.startApp().get();
        dir = new File(MainActivity.getSaveLocation(main));
        write(new File(dir, "b.txt"), "bravo");
        write(new File(dir, "a.jpg"), "alpha picture");
        write(new File(dir, ".hidden"), "h");
        write(new File(dir, "Sub/inner.txt"), "inner");
        new File(dir, "Empty").mkdirs();
    }

    @After
    public void tearDown() {
        app.tearDown();
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void select(FileqwertFolderActivityQw files, String... items) {
        row(files, items[0]).performLongClick();
        for (int i = 1; i < items.length; i++) row(files, items[i]).performClick();
    }

    static void action(FileqwertFolderActivityQw files, int id) {
        assertTrue(files.browserState.callback.getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user follows the instructions: PROCEED, then "USE THIS FOLDER" in the system picker. */
    static void grantFolder(FileqwertFolderActivityQw files, File folder) {
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(files).getNextStartedActivityForResult();
        while (!Intent.ACTION_OPEN_DOCUMENT_TREE.equals(picker.intent.getAction())) {
            picker = shadowOf(files).getNextStartedActivityForResult();
        }
        shadowOf(files).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(ExternalStorageDocuments.tree(folder)));
    }

    @Test
    public void renameAsksForTheFolderGrantThenRenamesThroughTheDocumentsProvider() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        select(files, "b.txt");
        action(files, R.id.fm_rename);
        AlertDialog rename = latestDialog();
        ((EditText) rename.findViewById(R.id.edittextAPKexport)).setText("c.txt");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("the rename waits for the grant", new File(dir, "b.txt").exists());

        grantFolder(files, dir);
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("bravo", read(new File(dir, "c.txt")));
        assertFalse(new File(dir, "b.txt").exists());
        assertFalse(rename.isShowing());
        assertTrue(Looping.waitFor(() -> names(files).contains("c.txt") && !names(files).contains("b.txt"), 5000));
    }

    @Test
    public void deleteOneThenSeveralThroughTheGrantedFolder() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        select(files, "a.jpg");
        action(files, R.id.fm_delete);
        AlertDialog confirm = latestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        grantFolder(files, dir);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Looping.waitFor(() -> !new File(dir, "a.jpg").exists() && !names(files).contains("a.jpg"), 5000));

        select(files, "b.txt", "Sub");
        action(files, R.id.fm_delete);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Looping.waitFor(() -> names(files).equals(List.of("Empty")), 5000));
        assertFalse(new File(dir, "Sub").exists() || new File(dir, "b.txt").exists());
        assertTrue("hidden files are not touched", new File(dir, ".hidden").exists());
    }

    /** In the folder picker the action mode opened: one tap highlights the folder, then Confirm. */
    static void pickFolder(String name) throws Exception {
        AlertDialog picker = latestDialog();
        RecyclerView folders = picker.findViewById(R.id.longclickuri);
        assertTrue(Looping.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() > 0, 5000));
        folders.measure(1000, 1000);
        folders.layout(0, 0, 1000, 1000);
        FolderAdapter adapter = (FolderAdapter) folders.getAdapter();
        int index = -1;
        for (int i = 0; i < adapter.fileCount; i++) if (((File) adapter.files.get(i)).getName().equals(name)) index = i;
        folders.findViewHolderForAdapterPosition(index).itemView.performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** In the "if a file already exists" dialog: 0 replace, 1 keep both, 2 skip; then Proceed. */
    static void choose(int choice) {
        AlertDialog dialog = latestDialog();
        int[] boxes = {R.id.chk_ok_sync, R.id.chk_no_sync_permanently, R.id.chk_no_sync};
        dialog.findViewById(boxes[choice]).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static String report() throws Exception {
        assertTrue(Looping.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_title) != null, 5000));
        AlertDialog dialog = latestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_report_title)).getText() + " "
                + ((TextView) dialog.findViewById(R.id.dialog_report_message)).getText();
    }

    @Test
    public void copyToAFolderPickedFromTheActionModeThenReports() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        select(files, "b.txt", "a.jpg");
        action(files, R.id.fm_copy);
        pickFolder("Empty");
        choose(0);
        assertEquals("\u2713 SUCCESS Files successfully copied.", report());
        assertEquals("bravo", read(new File(dir, "Empty/b.txt")));
        assertEquals("alpha picture", read(new File(dir, "Empty/a.jpg")));
        assertTrue(new File(dir, "b.txt").exists() && new File(dir, "a.jpg").exists());
        assertEquals("the copies are not listed in this folder", 4, names(files).size());
    }

    @Test
    public void moveByTheBottomBarMarksNavigatesAndPastes() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        select(files, "b.txt", "Sub");
        files.findViewById(R.id.ll_move_bar).performClick();
        grantFolder(files, dir);
        files.findViewById(R.id.ll_move_bar).performClick();
        assertEquals(android.view.View.VISIBLE, files.findViewById(R.id.ll_paste_bar).getVisibility());

        row(files, "Empty").performClick();
        String empty = new File(dir, "Empty").getAbsolutePath();
        assertTrue(Looping.waitFor(() -> FileBrowserTest.shown(files, empty), 5000));
        files.findViewById(R.id.ll_paste_bar).performClick();
        choose(1);
        assertTrue(Looping.waitFor(() -> names(files).equals(List.of("Sub", "b.txt")), 5000));
        assertEquals("bravo", read(new File(dir, "Empty/b.txt")));
        assertEquals("inner", read(new File(dir, "Empty/Sub/inner.txt")));
        assertFalse(new File(dir, "b.txt").exists() || new File(dir, "Sub").exists());
    }

    @Test
    public void aTakenNameIsReplacedKeptBesideOrSkippedAsChosen() throws Exception {
        write(new File(dir, "Empty/b.txt"), "old");
        write(new File(dir, "Empty/a.jpg"), "old picture");
        FileqwertFolderActivityQw files = openFiles(main);
        copyTakenName(files, 2);
        assertEquals("old", read(new File(dir, "Empty/b.txt")));
        assertFalse(new File(dir, "Empty/b (1).txt").exists());
        copyTakenName(files, 1);
        assertEquals("old", read(new File(dir, "Empty/b.txt")));
        assertEquals("bravo", read(new File(dir, "Empty/b (1).txt")));
        copyTakenName(files, 0);
        assertEquals("bravo", read(new File(dir, "Empty/b.txt")));
        assertFalse(new File(dir, "Empty/b (2).txt").exists());
        assertEquals("old picture", read(new File(dir, "Empty/a.jpg")));
    }

    private static void copyTakenName(FileqwertFolderActivityQw files, int choice) throws Exception {
        select(files, "b.txt");
        action(files, R.id.fm_copy);
        pickFolder("Empty");
        choose(choice);
        if (choice == 2) {
            assertTrue(Looping.waitFor(() -> "No files to process.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        } else {
            report();
            latestDialog().dismiss();
        }
    }

    /** The message of the latest alert (DialogHelper.showMessage). */
    static String alert() {
        TextView message = latestDialog().findViewById(R.id.dialog_message);
        return message != null ? message.getText().toString() : null;
    }

    @Test
    public void newFolderFromTheMenuIsMadeAndListed() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        shadowOf(files).clickMenuItem(R.id.action_new_folder);
        AlertDialog create = latestDialog();
        ((EditText) create.findViewById(R.id.edittextAPKexport)).setText("  New   One ");
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(new File(dir, "New One").isDirectory());
        assertFalse(create.isShowing());
        assertTrue(names(files).contains("New One"));

        // the same name again: the folder can't be made, the user is told and the dialog stays
        shadowOf(files).clickMenuItem(R.id.action_new_folder);
        AlertDialog again = latestDialog();
        ((EditText) again.findViewById(R.id.edittextAPKexport)).setText("New One");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(alert().startsWith("Error : Subfolder creation in this directory unsuccessful."));
        assertTrue(again.isShowing());
    }

    @Test
    public void renameRefusesATakenOrEmptyNameAndKeepsTheDialogOpen() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        select(files, "b.txt");
        action(files, R.id.fm_rename);
        AlertDialog rename = latestDialog();
        EditText name = rename.findViewById(R.id.edittextAPKexport);
        name.setText("a.jpg");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Error : Rename failed.\n\nTheir exists a file with the same name already.", alert());
        name.setText("   ");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Error : Name cannot be left empty.", alert());
        assertTrue(rename.isShowing());
        assertEquals("bravo", read(new File(dir, "b.txt")));
        assertEquals("alpha picture", read(new File(dir, "a.jpg")));
    }

    @Test
    public void aGrantForAnotherFolderIsRefusedAndNothingIsDeleted() throws Exception {
        FileqwertFolderActivityQw files = openFiles(main);
        select(files, "b.txt");
        action(files, R.id.fm_delete);
        AlertDialog confirm = latestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        grantFolder(files, new File(dir, "Sub"));
        assertEquals("Error: Wrong folder selected", alert());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("asked again", latestDialog().findViewById(R.id.steps) != null);
        assertTrue(new File(dir, "b.txt").exists());
    }

    @Test
    public void whatsAppStatusesSelectedAreSavedToTheSaveFolder() throws Exception {
        File statuses = new File(android.os.Environment.getExternalStorageDirectory(), "android/media/com.whatsapp/whatsapp/media/.statuses");
        write(new File(statuses, "s1.jpg"), "status one");
        write(new File(statuses, "s2.mp4"), "status two");
        write(new File(statuses, ".nomedia"), "");
        write(new File(dir, "s2.mp4"), "saved before");
        main.findViewById(R.id.whatsapp_statuses).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FileqwertFolderActivityQw files = org.robolectric.Robolectric.buildActivity(FileqwertFolderActivityQw.class, intent).setup().get();
        // the first load ends before the user is back from the system's folder picker
        assertTrue(Looping.waitFor(() -> FileBrowserTest.shown(files, statuses.getAbsolutePath()), 5000));
        grantFolder(files, statuses);
        assertTrue(Looping.waitFor(() -> names(files).size() == 2 && files.progressBar.getVisibility() == android.view.View.GONE, 5000));
        select(files, "s1.jpg", "s2.mp4");
        files.findViewById(R.id.ll_paste_bar).performClick();
        assertEquals("\u2713 SUCCESS Files successfully copied.", report());
        assertEquals("status one", read(new File(dir, "s1.jpg")));
        assertEquals("a taken name keeps both", "status two", read(new File(dir, "s2 (1).mp4")));
        assertEquals("saved before", read(new File(dir, "s2.mp4")));
        assertTrue(new File(statuses, "s1.jpg").exists());
    }

    @Test
    public void atTheVolumeRootDeleteIsLeftToTheFilesAppAndNothingIsDeleted() throws Exception {
        File root = new File(StorageAccess.storageRoots[0]);
        write(new File(root, "r.txt"), "root file");
        FileqwertFolderActivityQw files = openFiles(main);
        files.onBackPressed();
        assertTrue(Looping.waitFor(() -> FileBrowserTest.shown(files, dir.getParent()), 5000));
        files.onBackPressed();
        assertTrue(Looping.waitFor(() -> FileBrowserTest.shown(files, root.getAbsolutePath()), 5000));
        select(files, "r.txt");
        action(files, R.id.fm_delete);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView prompt = latestDialog().findViewById(android.R.id.message);
        assertTrue(prompt.getText().toString().startsWith("Deleting contents to this directory is prohibited by the system"));
        assertTrue(new File(root, "r.txt").exists());
    }
}

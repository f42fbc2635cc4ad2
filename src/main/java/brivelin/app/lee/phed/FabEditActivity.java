/*
 * Screen that starts a file conversion edit. It reads the file path and target type from the
 * launching intent, works out the source MIME type from the file name and posts a
 * MultiTaskRunnable on the top view. Back presses go first to whatever is held in overlay or
 * bottomSheet, and only then does the screen leave, after emptying the fragment back stack.
 */
package brivelin.app.lee.phed;

import app.allevex.ConversionPanel;
import app.allevex.EditorFragment;
import app.runnable.MultiTaskRunnable;
import brivelin.app.media.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.FragmentManager;

import compat.HostActivity;

import brivelin.app.media.ControlsTouchListener;
import brivelin.app.media.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

public class FabEditActivity extends HostActivity {

    public static final int DEFAULT_MODE = 0;

    public ConversionPanel overlay;
    public EditorFragment bottomSheet;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        ControlsTouchListener.setImmersive(this);
        this.setRequestedOrientation(1);
        setContentView(R.layout.pick_file);

        if (AppUtils.hasNoStorage()) {
            AppUtils.discoverStorageRoots(this);
        }
        Intent intent = getIntent();

         String filePath = intent.getStringExtra("intent_file");

        String toType = intent.getStringExtra("intent_to_type");
        View root = findViewById(R.id.topbox);
        View anchor = findViewById(R.id.edit_anchor);
        File file = new File(filePath);
        String path = file.getName();


        String sourceType = AppUtils.getMimeType(path);
        // Posting queues the work on the view's UI thread, so it runs after onCreate has returned.
        root.post(new MultiTaskRunnable(
                this,

                file,

                sourceType,
                toType,
                anchor,
                6
        ));

        FileqwertFolderActivityQw.configureInsetsController(this.getWindow());
        FileqwertFolderActivityQw.setupWindowInsets(this.getWindow());
    }

    @Override
    public final void onDestroy() {
        overlay = null;
        bottomSheet = null;
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {


            // While an overlay is held, back never leaves the screen: a visible action button is
            // clicked and the overlay dropped, and otherwise the press is ignored. A bottom sheet
            // with running tasks also absorbs back.
            if (overlay != null) {

                int visibility = overlay.actionButton.getVisibility();

                if (visibility == View.VISIBLE) {
                    overlay.actionButton.performClick();
                    overlay = null;
                }
                return;

            } else if(bottomSheet!= null && bottomSheet.isAdded()) {
                if(bottomSheet.runningTasks != 0) {
                    return;
                }
                bottomSheet = null;
            }

            // Pops every back stack entry before leaving
            FragmentManager manager = getSupportFragmentManager();
            int count;
            // The count is read before each pop, so with 3 entries the loop pops at counts 3, 2
            // and 1 and stops with the stack empty.
            do {
                count = manager.getBackStackEntryCount();
                if (count > 0) {
                    manager.popBackStackImmediate();
                }
            } while (count > 1);
            super.onBackPressed();

    }
}

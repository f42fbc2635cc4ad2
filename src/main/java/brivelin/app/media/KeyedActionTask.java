package brivelin.app.media;

import android.app.Activity;

import brivelin.app.lee.dlqwert.M3u8Downloader;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.File;
import java.io.IOException;

public final class KeyedActionTask implements Runnable {
    public final int mode;
    public final String key;
    public final JsBridge owner;
    public final String value;

    public KeyedActionTask(JsBridge owner, String str, String str2, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                JsBridge owner = this.owner;
                AppUtils.showSimpleDialog(owner.activity, key, value);
                return;
            case 1:
                JsBridge owner2 = this.owner;
                WvqwertActivityQw.launchAppByPackage(owner2.activity, key, value);
                return;
            default:
                JsBridge owner3 = this.owner;
                Activity activity = owner3.activity;
                String str = key;
                String saveLocation = MainActivity.getSaveLocation(activity);
                // The name must resolve inside the save folder; a name such as "../x" that escapes
                // it ends the task without writing anything.
                if (!isInsideFolder(saveLocation, value)) {
                    return;
                }
                String decoded = M3u8Downloader.decodeToFile(str, new File(saveLocation, value).getAbsolutePath());
                if (!AppUtils.isActivityGone(activity)) {
                    // Skipped when the activity is gone, so no result task is posted to it.
                    activity.runOnUiThread(new DispatchTask(15, this, decoded));
                }
                return;
        }
    }

    /**
     * Compares canonical paths and requires the target to start with the base plus a separator.
     * With folder /d, "a.ts" becomes /d/a.ts and passes, "../e" becomes /e and fails, and the
     * separator stops /dx from passing. An IOException also gives false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            String basePath = new File(folder, ".").getCanonicalPath();
            String targetPath = new File(folder, name).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}

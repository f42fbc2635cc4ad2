package files;

import brivelin.app.media.AppUtils;

/** The app's file helpers (getMimeType, openFile ...) under the name some callers use; they live in AppUtils. */
public abstract class FileUtils extends AppUtils {
}

package app.dialog.listeners;

import java.io.File;
import java.util.ArrayList;

public final class FileItemState {
  public final boolean selectable;
  public final boolean deletable;
  public final boolean shareable;
  public File previewFile;
  /** Files found: the number a transfer goes through. */
  public int progress = 0;
  public int folderCount = 0;
  public int otherCount = 0;
  /** Their total size in bytes. */
  public long sizeBytes = 0L;
  public long processedSize = 0L;
  /** Files handled so far, the current one included. */
  public int processedCount = 0;
  /**
   * Stays null for non-directories, so readers must check it before use.
   */
  public ArrayList children;
  public FileItemState(
          boolean selectable,
          boolean deletable,
          boolean shareable,
          boolean directory
  ) {
    this.selectable = selectable;
    this.deletable = deletable;
    this.shareable = shareable;

    // The child list is only created when asked for
    if (directory) {
      children = new ArrayList<>();
    }
  }
}

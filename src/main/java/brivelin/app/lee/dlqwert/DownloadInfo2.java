package brivelin.app.lee.dlqwert;

import android.text.Spanned;

/**
 * Plain holder of download state for display; it has no behaviour.
 */
public final class DownloadInfo2 {
  public boolean selected;
  public String title;
  public String mimeType;
  public String message;
  public String path;
  public int errorCode;
  public int status;
  public Spanned summary;
  public int progress;
  public long totalBytes;
  public boolean cancelled;
  public boolean paused;
  public boolean failed;
}

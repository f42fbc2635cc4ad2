/*
 * Holds one received file's fixed identity and the changing transfer and display state that
 * DownloadAdapter2 computes and binds.
 */
package brivelin.app.lee.dlqwert;

import android.net.Uri;

import java.util.Timer;

import download.DownloadNotifier;
import brivelin.app.media.AppUtils;

public final class DownloadItem {
  public final String key;
  public final long totalSize;
  public final String name;
  public final int iconRes;
  
  public String path;
  public Uri uri;
  public String statusHtml;
  public String speedText;
  public String etaText;
  public int percent;
  public boolean inProgress;
  /**
   * Length of the receive file at the previous refresh, used to derive bytes per second.
   */
  public long lastBytes;
  public Timer timer;
  public boolean selected;

  public DownloadItem(long totalSize, String key, String name) {
  
    this.totalSize = totalSize;
    this.key = key;
    // A null name is shown as "File", while the icon lookup below uses the name argument as given.
    this.name = (name != null ? name : "File");
    String mime = AppUtils.getMimeType(name);
    this.iconRes = DownloadNotifier.iconFor(name, mime);
  }
}

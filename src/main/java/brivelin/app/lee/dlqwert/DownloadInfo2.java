/*
 * Data holder for one download row: display strings, icon, progress and status flags, with no
 * behaviour of its own.
 */
package brivelin.app.lee.dlqwert;

import android.text.Spanned;

public final class DownloadInfo2 {
  public boolean selected;
  public String type;
  public String name;
  public String timeLeft;
  public String speedText;
  public int iconRes;
  public int status;
  public Spanned summary;
  public int progress;
  public long id;
  public boolean cancelled;
  public boolean paused;
  public boolean failed;
}

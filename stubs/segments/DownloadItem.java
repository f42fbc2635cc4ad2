// Stand-in for media3's SubtitleParser.OutputOptions as app/files/BitmapSaver.kt (the library's
// subtitle segment output merged into the app) reads it: where output starts, and whether the cues
// before it are wanted too.
package segments;

public class DownloadItem {
    public long startTime;
    public boolean outputAll;
}

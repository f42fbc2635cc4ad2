// Stand-in for ffmpeg-kit's StatisticsCallback (not served): receives each progress line that a
// running ffmpeg prints with -stats.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}

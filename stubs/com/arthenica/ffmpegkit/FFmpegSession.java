// Stand-in for ffmpeg-kit's FFmpegSession (not served): one ffmpeg run.
package com.arthenica.ffmpegkit;

public class FFmpegSession extends AbstractSession {
    public FFmpegSession(String[] arguments) {
        super(arguments);
    }

    @Override
    String program() {
        return "ffmpeg";
    }
}

// Stand-in for ffmpeg-kit's FFmpegKit (not served): runs Debian's `ffmpeg` with the same arguments
// (see FFmpegKitConfig), keeps the sessions, and cancels a running one.
package com.arthenica.ffmpegkit;

import java.util.List;

public class FFmpegKit {
    private FFmpegKit() {
    }

    /** Runs ffmpeg on the calling thread and returns when it has finished. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        FFmpegSession session = new FFmpegSession(arguments);
        FFmpegKitConfig.execute(session);
        return session;
    }

    /** Stops a running session; its return code becomes 255 (cancel). */
    public static void cancel(long sessionId) {
        FFmpegKitConfig.cancel(sessionId);
    }

    /** The ffmpeg sessions run so far (until clearSessions), oldest first. */
    public static List<FFmpegSession> listSessions() {
        return FFmpegKitConfig.listFFmpegSessions();
    }
}

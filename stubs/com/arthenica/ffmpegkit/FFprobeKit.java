// Stand-in for ffmpeg-kit's FFprobeKit (not served): runs Debian's `ffprobe` on a path and returns
// its JSON as media information.
package com.arthenica.ffmpegkit;

public class FFprobeKit {
    private FFprobeKit() {
    }

    public static MediaInformationSession getMediaInformation(String path) {
        MediaInformationSession session = MediaInformationSession.create(new String[]{"-v", "error", "-hide_banner",
                "-print_format", "json", "-show_format", "-show_streams", "-show_chapters", "-i", path});
        FFmpegKitConfig.getMediaInformationExecute(session, 5000);
        return session;
    }
}

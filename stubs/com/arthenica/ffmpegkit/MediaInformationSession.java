// Stand-in for ffmpeg-kit's MediaInformationSession (not served): one ffprobe run whose JSON output
// becomes a MediaInformation.
package com.arthenica.ffmpegkit;

public class MediaInformationSession extends AbstractSession {
    private volatile MediaInformation mediaInformation;

    private MediaInformationSession(String[] arguments) {
        super(arguments);
    }

    public static MediaInformationSession create(String[] arguments) {
        return new MediaInformationSession(arguments);
    }

    @Override
    String program() {
        return "ffprobe";
    }

    /** null when ffprobe failed or printed no JSON. */
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }

    public void setMediaInformation(MediaInformation mediaInformation) {
        this.mediaInformation = mediaInformation;
    }
}

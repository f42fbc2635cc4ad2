package ffmpeg;

/** FFmpeg settings that the init config gives the app ("ffmpeg_mp3_size"). */
public final class IdFormatter {
    /** Bitrate (kbit/s) of the MP3s the editor converts to; 96 until the config says otherwise. */
    public static int mp3Bitrate = 96;

    private IdFormatter() {
    }
}

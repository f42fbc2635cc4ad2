package testing;

import java.io.File;
import java.io.IOException;

/** Small media files made with Debian's ffmpeg for tests (a test pattern and a tone). */
public final class Media {
    private Media() {}

    /** An mp4 (H.264 + AAC) of the given size and length in seconds. */
    public static File video(File out, int width, int height, int seconds) throws IOException, InterruptedException {
        return run(out, "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest");
    }

    /** An audio-only m4a of the given length in seconds. */
    public static File audio(File out, int seconds) throws IOException, InterruptedException {
        return run(out, "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac");
    }

    /** ffprobe's values for -show_entries (e.g. "stream=width,height"), as csv lines without keys. */
    public static String probe(File file, String entries) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                file.getAbsolutePath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        if (p.waitFor() != 0) throw new IOException("ffprobe failed: " + out);
        return out;
    }

    private static File run(File out, String... args) throws IOException, InterruptedException {
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(java.util.List.of(args));
        cmd.add(out.getAbsolutePath());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("ffmpeg failed: " + log);
        return out;
    }
}

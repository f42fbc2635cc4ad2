// Stand-in for ffmpeg-kit's Statistics (not served): one progress report of a running ffmpeg, read
// from the "frame= fps= q= size= time= bitrate= speed=" line that ffmpeg prints with -stats.
package com.arthenica.ffmpegkit;

public class Statistics {
    private final long sessionId;
    private final int videoFrameNumber;
    private final float videoFps;
    private final float videoQuality;
    private final long size;
    private final double time;
    private final double bitrate;
    private final double speed;

    public Statistics(long sessionId, int videoFrameNumber, float videoFps, float videoQuality, long size,
                      double time, double bitrate, double speed) {
        this.sessionId = sessionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public float getVideoFps() {
        return videoFps;
    }

    public float getVideoQuality() {
        return videoQuality;
    }

    /** Output bytes written so far. */
    public long getSize() {
        return size;
    }

    /** Media time processed so far, in milliseconds. */
    public double getTime() {
        return time;
    }

    /** kbit/s */
    public double getBitrate() {
        return bitrate;
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * Reads one -stats line, e.g. "frame=  50 fps=0.0 q=28.0 size=  256kB time=00:00:02.00
     * bitrate=1048.6kbits/s speed=4.1x"; returns null when the line has no time= field.
     */
    static Statistics parse(long sessionId, String line) {
        String time = field(line, "time=");
        if (time == null || !line.contains("size=") && !line.contains("frame=")) {
            return null;
        }
        double timeMs = parseTime(time);
        if (timeMs < 0) {
            return null;
        }
        return new Statistics(sessionId, (int) number(field(line, "frame=")), (float) number(field(line, "fps=")),
                (float) number(field(line, "q=")), parseSize(field(line, "size=")), timeMs,
                number(field(line, "bitrate=")), number(field(line, "speed=")));
    }

    private static String field(String line, String key) {
        int at = line.indexOf(key);
        if (at < 0) {
            return null;
        }
        int start = at + key.length();
        while (start < line.length() && line.charAt(start) == ' ') {
            start++;
        }
        int end = start;
        while (end < line.length() && line.charAt(end) != ' ') {
            end++;
        }
        return line.substring(start, end);
    }

    /** "00:01:02.50" gives 62500; "N/A" or a malformed value gives -1. */
    private static double parseTime(String value) {
        boolean negative = value.startsWith("-");
        String[] parts = (negative ? value.substring(1) : value).split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            double ms = (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60) * 1000.0
                    + Double.parseDouble(parts[2]) * 1000.0;
            return negative ? 0 : ms;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "256kB" / "256KiB" gives 262144 bytes. */
    private static long parseSize(String value) {
        if (value == null) {
            return 0;
        }
        double n = number(value);
        String unit = value.replaceAll("[0-9.\\-]", "").toLowerCase();
        if (unit.startsWith("k")) {
            n *= 1024;
        } else if (unit.startsWith("m")) {
            n *= 1024 * 1024;
        } else if (unit.startsWith("g")) {
            n *= 1024.0 * 1024 * 1024;
        }
        return (long) n;
    }

    /** The leading number of a value such as "1048.6kbits/s" or "4.1x"; 0 when there is none. */
    private static double number(String value) {
        if (value == null) {
            return 0;
        }
        int end = 0;
        while (end < value.length() && ("0123456789.-".indexOf(value.charAt(end)) >= 0)) {
            end++;
        }
        try {
            return end == 0 ? 0 : Double.parseDouble(value.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

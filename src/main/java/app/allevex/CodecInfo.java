/*
 * Codec flags and audio bitrate filled in by media probing.
 */
package app.allevex;

public final class CodecInfo {
    public boolean isH264;
    public boolean isAac;
    public String audioBitrate;

    public CodecInfo() {
    }
}

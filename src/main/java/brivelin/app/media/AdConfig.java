package brivelin.app.media;

/**
 * One downloadable quality of a video, as the page script reports it ("other_qualities" entries:
 * QualityAdapter2), plus what the download dialog learns about it later (size, error).
 */
public class AdConfig {
    /** The media URL; for an HLS pair, the video playlist. */
    public String url;
    /** Shown name of the quality. */
    public String title;
    public String quality;
    /** Size text shown on the row (also the live "downloaded bytes" text while measuring). */
    public String label;
    /** Second stream of the pair (the audio playlist of an HLS video), or null. */
    public String urlExtra;
    /** Known size in bytes (text), or null while unknown. */
    public String sizeLong;
    public String ext;
    public String extExtra;
    /** URL to measure the size from (for playlists), and the one for urlExtra. */
    public String sizeUrl;
    public String sizeUrlExtra;
    public boolean audio;
    /** Name to save under, when the page gave one. */
    public String fileName;
    /** Why this quality can't be downloaded, or null. */
    public String error;
    /** How to request it: extra headers (JSON text), user agent, referer; and its thumbnail URL. */
    public String headers;
    public String userAgent;
    public String referer;
    public String thumbnail;

    public AdConfig(String url, String title, String quality) {
        this.url = url;
        this.title = title;
        this.quality = quality;
    }
}

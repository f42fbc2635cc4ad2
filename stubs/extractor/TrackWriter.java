package extractor;

/** Stand-in for the media3 TrackOutput interface (no member is called). */
public interface TrackWriter {
}

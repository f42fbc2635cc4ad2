package extractor;

/** Stand-in for the media3 SeekMap interface (no member is called). */
public interface SeekIndex {
}

// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: media3's Id3Decoder.FramePredicate.
package predicate;

public interface FramePredicate {
    boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
}

// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: media3's Id3Decoder (decodes nothing here).
package id3;

import media.Metadata;
import predicate.FramePredicate;

public class Id3Decoder {
    public final FramePredicate framePredicate;

    public Id3Decoder(FramePredicate framePredicate) {
        this.framePredicate = framePredicate;
    }

    public Metadata decode(int size, byte[] data) {
        return null;
    }
}

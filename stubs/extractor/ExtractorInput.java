// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: media3's ExtractorInput peek calls.
package extractor;


public abstract class ExtractorInput {
    public int peekBufferPosition;

    public abstract void peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    public abstract void advancePeekPosition(int length, boolean allowEndOfInput);
}

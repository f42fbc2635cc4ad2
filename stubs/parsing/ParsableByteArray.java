// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: media3's ParsableByteArray reads.
package parsing;

public class ParsableByteArray {
    public byte[] data;
    public int position;

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedInt24() {
        int value = ((data[position] & 0xFF) << 16) | ((data[position + 1] & 0xFF) << 8) | (data[position + 2] & 0xFF);
        position += 3;
        return value;
    }

    public int readSynchSafeInt() {
        int b1 = data[position++] & 0xFF;
        int b2 = data[position++] & 0xFF;
        int b3 = data[position++] & 0xFF;
        int b4 = data[position++] & 0xFF;
        return (b1 << 21) | (b2 << 14) | (b3 << 7) | b4;
    }
}

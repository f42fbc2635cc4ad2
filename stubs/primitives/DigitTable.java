// Stand-in for guava's private ASCII digit table (Longs.AsciiDigits) that app/files/BitmapSaver.kt's
// int parser reads: the digit value of each ASCII character ('0'-'9' 0-9, letters 10-35), -1 for
// others.
package primitives;

public class DigitTable {
    public static final byte[] digits = new byte[128];

    static {
        java.util.Arrays.fill(digits, (byte) -1);
        for (int i = 0; i < 10; i++) {
            digits['0' + i] = (byte) i;
        }
        for (int i = 0; i < 26; i++) {
            digits['a' + i] = (byte) (10 + i);
            digits['A' + i] = (byte) (10 + i);
        }
    }
}

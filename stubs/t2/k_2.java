// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: Glide's DefaultImageHeaderParser.Reader.
package t2;

import java.io.IOException;

public interface k_2 {
    long d(long n);

    short f() throws IOException;

    int h() throws IOException;

    int m(int length, byte[] bytes);
}

// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a small pool.
package m;

public class d_2 {
    public final int size;

    public d_2(int size) {
        this.size = size;
    }
}

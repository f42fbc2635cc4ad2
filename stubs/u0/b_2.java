// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: a small pool.
package u0;

public class b_2 {
    public final int size;

    public b_2(int size) {
        this.size = size;
    }
}

// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: Glide's resource loader over a pool.
package r2;

public class a_2 extends q2.q_2 {
    public final Object pool;

    public a_2(Object pool) {
        this.pool = pool;
    }
}

// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a component built from seven parts.
package m2;

public class n_2 {
    public static final Object w = new Object();
    public final Object[] parts;

    public n_2(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        this.parts = new Object[]{a, b, c, d, e, f, g};
    }
}

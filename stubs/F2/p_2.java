// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a shared static.
package F2;

public final class p_2 {
    public static final Object a = new Object();
}

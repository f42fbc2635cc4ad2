// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a Firebase component factory.
package r5;

public final class M {
    public static Object a(Object app) {
        return null;
    }
}

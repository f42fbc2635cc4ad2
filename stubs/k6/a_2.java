// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a Provider.
package k6;

public interface a_2 {
    Object get();
}

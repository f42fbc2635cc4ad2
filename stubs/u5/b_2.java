// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a Provider.
package u5;

public interface b_2 {
    Object get();
}

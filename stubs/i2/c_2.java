// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a pooled request.
package i2;

public class c_2 {
    public Object b;
    public Object c;
}

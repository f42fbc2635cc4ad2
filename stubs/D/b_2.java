// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: appcompat's ToolbarActionBar menu callback holder.
package D;

public class b_2 {
    public Object b;
}

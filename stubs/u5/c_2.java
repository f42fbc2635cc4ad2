// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a holder of the Firebase app.
package u5;

public class c_2 {
    public Object a;
}

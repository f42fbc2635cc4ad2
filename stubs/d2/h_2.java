// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: the billing subscription offer details (a: offer token).
package d2;

public class h_2 {
    public String a;
}

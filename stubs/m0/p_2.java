// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: media3's Format (n: sample MIME type).
package m0;

public class p_2 {
    public String n;
}

// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: media3's MimeTypes.
package m0;

public final class E_2 {
    public static boolean j(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }
}

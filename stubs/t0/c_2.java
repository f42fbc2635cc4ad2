// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: media3's RendererCapabilities.create.
package t0;

public final class c_2 {
    public static int e(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAcceleration;
    }
}

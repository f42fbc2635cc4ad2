// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: media3's BitmapFactoryImageDecoder.Factory.
package x0;

public interface b_2 {
}

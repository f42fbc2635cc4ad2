// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's resource holder made from a source and a provider.
package m2;

public class h_2 {
    public final Object source;
    public final Object provider;

    public h_2(Object source, Object provider) {
        this.source = source;
        this.provider = provider;
    }
}

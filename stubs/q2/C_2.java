// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's UriLoader.
package q2;

public class C_2 extends q_2 {
    public final Object factory;

    public C_2(Object factory) {
        this.factory = factory;
    }
}

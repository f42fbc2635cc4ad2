// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's ModelLoaderFactory.
package q2;

public interface r_2 {
    q_2 z(w_2 factory);
}

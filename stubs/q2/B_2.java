// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's UriLoader factory marker.
package q2;

public interface B_2 {
    com.bumptech.glide.load.data.e_2 g(android.net.Uri uri);
}

// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's UriLoader.LocalUriFetcherFactory.
package n;

import android.net.Uri;

public interface n_2 {
    com.bumptech.glide.load.data.e_2 g(Uri uri);
}

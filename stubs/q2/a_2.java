// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's AssetUriLoader.AssetFetcherFactory.
package q2;

import android.content.res.AssetManager;

public interface a_2 {
    com.bumptech.glide.load.data.e_2 i(AssetManager manager, String path);
}

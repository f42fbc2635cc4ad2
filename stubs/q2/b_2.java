// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's AssetUriLoader.
package q2;

import android.content.res.AssetManager;

public class b_2 extends q_2 {
    public final int kind;
    public final AssetManager assets;
    public final Object factory;

    public b_2(android.content.res.Resources resources, q_2 uriLoader) {
        this.kind = 1;
        this.assets = resources.getAssets();
        this.factory = uriLoader;
    }

    public b_2(int kind, AssetManager assets, Object factory) {
        this.kind = kind;
        this.assets = assets;
        this.factory = factory;
    }
}

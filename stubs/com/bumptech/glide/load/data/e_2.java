// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's DataFetcher (the real interface; app fetchers implement its methods).
package com.bumptech.glide.load.data;

public interface e_2 extends DataFetcher {
}

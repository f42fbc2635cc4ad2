// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's Option.CacheKeyUpdater.
package k2;

import java.security.MessageDigest;

public interface g_2 {
    void f(byte[] keyBytes, Object value, MessageDigest digest);
}

// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's MultiModelLoaderFactory.
package q2;

public class w_2 {
    public q_2 b(Class modelClass, Class dataClass) {
        return new q_2();
    }
}

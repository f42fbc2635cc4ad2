// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's ModelLoader.
package q2;

public class q_2 {
}

// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: a value supplier.
package G2;

public interface a_2 {
    Object l();
}

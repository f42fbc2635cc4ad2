// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: a pair holder of a view-model factory.
package A0;

public class l0_2 {
    public Object c;
    public Object d;
}

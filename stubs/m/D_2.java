// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: appcompat's SubMenuBuilder (z: parent menu, A: its item).
package m;

public class D_2 extends l_2 {
    public l_2 z = new l_2();
    public Item A = new Item();

    public static class Item {
        public int a;
    }
}

// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: appcompat's MenuBuilder.
package m;

public class l_2 {
    public l_2 k() {
        return this;
    }

    public void c(boolean closeAllMenus) {
    }
}

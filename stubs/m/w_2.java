// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: appcompat's MenuPresenter.Callback.
package m;

public interface w_2 {
    void a(l_2 menu, boolean allMenusAreClosing);

    boolean k(l_2 subMenu);
}

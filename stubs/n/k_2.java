// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: appcompat's ActionMenuPresenter (callback e, menu c, open sub-menu id y).
package n;

public class k_2 {
    public m.w_2 e;
    public m.l_2 c;
    public int y;
}

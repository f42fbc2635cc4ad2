// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: appcompat's ActionMenuView internals (A: item click listener, v: menu builder callback).
package menus;

public class ActionMenuView {
    public Object A;
    public m.j v;
}

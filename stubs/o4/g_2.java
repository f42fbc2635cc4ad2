// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: material's Snackbar layout insets (m, n, o: bottom, left, right; e(): apply).
package o4;

public class g_2 {
    public int m;
    public int n;
    public int o;

    public void e() {
    }

    public void a(int event) {
    }
}

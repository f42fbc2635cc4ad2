// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: appcompat's Toolbar internals (G: menu host, I: menu callback, O: menu builder callback, a_4: expanded state).
package menus;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar {
    public final Host G = new Host();
    public Object I;
    public m.j O;
    public State a_4 = new State();

    public static class Host {
        public final CopyOnWriteArrayList c = new CopyOnWriteArrayList();
    }

    public static class State {
        public Expanded t;
    }

    public interface Expanded {
        boolean m();
    }
}

// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: a small array list of keys.
package lists;

public class KeyList {
    public int count;
    public Object[] items = new Object[0];

    public Object get(int index) {
        return items[index];
    }
}

// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: a library's small keyed registry.
package store;

public class Registry {
    public final int capacity;

    public Registry(int capacity) {
        this.capacity = capacity;
    }
}

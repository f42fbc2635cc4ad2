// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: material's BottomNavigationView internals (its item-selected listener field).
package navigation;

public class BottomNavigationView {
    public Object e;
}

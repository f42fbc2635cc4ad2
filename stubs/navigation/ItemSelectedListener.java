// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: material's NavigationBarView.OnItemSelectedListener.
package navigation;

public interface ItemSelectedListener {
}

// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: the keyboard hider of a text widget (no member is called through it).
package widget;

public interface WidgetCallback {
}

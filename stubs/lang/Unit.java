// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: kotlin's Unit.
package lang;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
}

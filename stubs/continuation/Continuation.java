// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: kotlin's Continuation.
package continuation;

public interface Continuation {
}

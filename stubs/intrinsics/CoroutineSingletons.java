// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: kotlin's CoroutineSingletons.
package intrinsics;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}

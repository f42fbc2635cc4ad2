// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: kotlinx.coroutines' Flow.
package flow;

import continuation.Continuation;

public interface FlowEmitter {
    Object emit(FlowCollector collector, Continuation continuation);
}

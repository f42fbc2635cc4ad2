// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: kotlinx.coroutines' FlowCollector.
package flow;

public interface FlowCollector {
}

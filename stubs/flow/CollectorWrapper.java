// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: kotlinx.coroutines' mapping FlowCollector.
package flow;

public class CollectorWrapper implements FlowCollector {
    public final int kind;
    public final FlowCollector downstream;

    public CollectorWrapper(int kind, FlowCollector downstream) {
        this.kind = kind;
        this.downstream = downstream;
    }
}

// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: Firebase's analytics connector.
package connector;

public interface AnalyticsConnector {
}

// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: Firebase's analytics connector implementation.
package connector;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    public MeasurementSdk measurementSdk = new MeasurementSdk();
}

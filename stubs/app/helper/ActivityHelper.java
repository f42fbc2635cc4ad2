// Stand-in for media3 (DefaultMediaSourceFactory internals the app merged into PurchaseHandler; the streaming modules are not in the build): the data-source factory handed to the media-source factories.
package app.helper;

public class ActivityHelper {
    public Object dataSourceFactory;
}

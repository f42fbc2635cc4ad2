package notification;

/**
 * One download notification while it is being built and updated: the builder, its collapsed
 * (customView) and expanded (bigView) RemoteViews, the context it posts with and the download id.
 */
public final class NotificationHolder {
    public Object builder;
    public Object customView;
    public Object bigView;
    public Object context;
    public long downloadId;
}

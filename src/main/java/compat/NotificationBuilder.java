package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * NotificationCompat.Builder as the app drives it: callers set the builder's state in plain fields
 * (title, texts, intent, icon and flags on notification, priority, progress, views) and build()
 * hands them to the androidx builder.
 */
public class NotificationBuilder extends NotificationCompat.Builder {
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    /** Carries the small icon, flags and defaults until build(). */
    public final Notification notification = new Notification();
    public int priority;
    public int visibility;
    public int progressMax;
    public int progress;
    public boolean silent;
    public boolean localOnly;
    public boolean ongoing;
    public String groupKey;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public final ArrayList<NotificationCompat.Action> actions;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
        actions = mActions;
    }

    /** Texts longer than 5120 characters are cut, as the platform does. */
    public static CharSequence limitLength(CharSequence cs) {
        if (cs != null && cs.length() > 5120) return cs.subSequence(0, 5120);
        return cs;
    }

    public static CharSequence formatText(CharSequence cs) {
        return limitLength(cs);
    }

    public void setFlag(int mask, boolean value) {
        if (value) notification.flags |= mask;
        else notification.flags &= ~mask;
    }

    /** Progress notifications stay until the job ends; the final update clears ongoing. */
    public void applyDefaults() {
        ongoing = true;
    }

    public void applyFlags() {
        applyDefaults();
    }

    public void setOnlyAlertOnce() {
        setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
    }

    @Override
    public Notification build() {
        setContentTitle(contentTitle);
        setContentText(contentText);
        setContentIntent(contentIntent);
        setSmallIcon(notification.icon);
        setPriority(priority);
        setVisibility(visibility);
        setSilent(silent);
        setLocalOnly(localOnly);
        setGroup(groupKey);
        if (progressMax > 0) setProgress(progressMax, progress, false);
        if (contentView != null) setCustomContentView(contentView);
        if (bigContentView != null) setCustomBigContentView(bigContentView);
        Notification built = super.build();
        built.flags |= notification.flags;
        if (ongoing) built.flags |= Notification.FLAG_ONGOING_EVENT;
        return built;
    }
}

package brivelin.app.media;

public final class ActivityHolder {
    public final NewExoAct activity;
    public ActivityHolder(NewExoAct newExoAct) {
        this.activity = newExoAct;
    }
}

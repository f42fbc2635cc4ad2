package brivelin.app.media;

/**
 * The player helper under the name most of its callers use: the same owner/context pair and the
 * same roles (player controls, the transfer server's "/path" handler, the InMobi init listener,
 * the storage result).
 */
public class ControlsState extends PlayerHelper {
    public ControlsState() {
    }

    public ControlsState(Object owner, Object context) {
        super(owner, context);
    }

    public ControlsState(String context, String owner) {
        super(context, owner);
    }
}

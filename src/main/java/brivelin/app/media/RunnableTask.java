package brivelin.app.media;

/** The player screen's posted tasks (DispatchTask kinds 16 to 19) under the name NewExoAct uses. */
public final class RunnableTask extends DispatchTask {
    public RunnableTask(int type, Object target, Object argument) {
        super(type, target, argument);
    }
}

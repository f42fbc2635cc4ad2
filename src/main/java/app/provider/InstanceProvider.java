/*
 * Holds one object fixed at construction and gives it out as a Provider; get only reads a final
 * field, so it needs no locking.
 */
package app.provider;

import app.component.Component;
import helpers.ActivityHelper;
import app.proxy.FileTreeWalker;
import java.util.HashMap;

/** An implementation of {@link Provider} that always returns the same instance. */
public final class InstanceProvider implements Provider {

    public final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    public static Component create(FileTreeWalker fileTreeWalker) {
        new ActivityHelper(14);
        fileTreeWalker.getClass();
        new HashMap<>();
        throw null;
    }

    @Override
    public Object get() {
        return instance;
    }

    /**
     * With no argument the held value is a fresh plain Object, unequal to any other.
     */
    public InstanceProvider() {
        this.instance = new Object();
    }
}

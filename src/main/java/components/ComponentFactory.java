package components;

import progress.ProgressReporter;

/**
 * Makes a component from the container it is registered in (the component registrar's factory).
 */
public interface ComponentFactory {
    Object create(ProgressReporter container);
}

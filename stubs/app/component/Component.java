// Stand-in for a component runtime (Firebase components) merged into the app, under the name the merged code uses. Plain: only the members that the app's merged classes call.
package app.component;

/** A component built by a component registrar. */
public interface Component {
}

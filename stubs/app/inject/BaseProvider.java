// Stand-in for a dependency-injection runtime (the provider interface) merged into the app, under the name the merged code uses. Plain: only the members that the app's merged classes call.
package app.inject;

/** Provides an instance on demand. */
public interface BaseProvider {
    Object get();
}

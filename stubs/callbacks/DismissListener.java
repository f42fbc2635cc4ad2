// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor, under the name the app's merged
// FileBrowserHelper uses. Plain: no member is called.
package callbacks;

/** Reads a library version from a context. */
public interface DismissListener {
}

// Stand-in for Firebase's LibraryVersion (a library name and version pair), under the name the app's
// merged FileBrowserHelper uses. Plain: only its constructor is called.
package library;

/** A library name and its version. */
public final class ComponentDelegate {
    public final String name;
    public final String version;

    public ComponentDelegate(String name, String version) {
        this.name = name;
        this.version = version;
    }
}

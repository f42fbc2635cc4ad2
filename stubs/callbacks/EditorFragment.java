// Stand-in for a Firebase component factory (LibraryVersionComponent's context-reading factory), under
// the name the app's merged FileBrowserHelper uses. Plain: only its constructor is called.
package callbacks;

/** A factory of kind with a name and the extractor it reads the version with. */
public final class EditorFragment {
    public final int kind;
    public final String name;
    public final DismissListener extractor;

    public EditorFragment(int kind, String name, DismissListener extractor) {
        this.kind = kind;
        this.name = name;
        this.extractor = extractor;
    }
}

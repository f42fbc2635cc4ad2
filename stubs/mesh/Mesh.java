// Stand-in for media3's Projection.Mesh (package-private in the served media3-exoplayer 1.4.1):
// the 360-video mesh that app/files/BitmapSaver.kt (the library's projection decoder merged into
// the app) builds from its sub meshes.
package mesh;

public class Mesh {
    public final Object[] subMeshes;

    public Mesh(Object[] subMeshes) {
        this.subMeshes = subMeshes;
    }
}

package testing;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Plays the device's external-storage documents provider (what the storage-access framework talks
 * to on Android 11+) over a folder standing for the primary volume: document ids are
 * "primary:relative/path". {@link #tree} is the uri the system folder picker hands back when the
 * user picks a folder ("USE THIS FOLDER").
 */
public class ExternalStorageDocuments extends DocumentsProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static File root;

    /** Registers the provider for the volume whose root folder is given. */
    public static void install(File volumeRoot) {
        root = volumeRoot;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Front front = new Front(Robolectric.buildContentProvider(ExternalStorageDocuments.class).create(info).get());
        front.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(AUTHORITY, front);
    }

    /**
     * Robolectric's resolver calls a provider's pre-O query form, which DocumentsProvider refuses;
     * the platform's resolver hands it the Bundle form, as this front does.
     */
    static class Front extends ContentProvider {
        private final DocumentsProvider docs;

        Front(DocumentsProvider docs) {
            this.docs = docs;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return docs.query(uri, projection, new Bundle(), null);
        }
        @Override public Bundle call(String authority, String method, String arg, Bundle extras) { return docs.call(authority, method, arg, extras); }
        @Override public Bundle call(String method, String arg, Bundle extras) { return docs.call(method, arg, extras); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException { return docs.openFile(uri, mode); }
        @Override public String getType(Uri uri) { return docs.getType(uri); }
        @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }
        @Override public int delete(Uri uri, String selection, String[] args) { throw new UnsupportedOperationException(); }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { throw new UnsupportedOperationException(); }
    }

    public static Uri tree(File folder) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, id(folder));
    }

    private static String id(File file) {
        return "primary:" + root.toPath().relativize(file.toPath());
    }

    private static File file(String id) throws FileNotFoundException {
        File file = new File(root, id.substring(id.indexOf(':') + 1));
        if (!file.exists()) throw new FileNotFoundException(id);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor roots = new MatrixCursor(new String[] {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_FLAGS});
        roots.addRow(new Object[] {"primary", "primary:", Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD});
        return roots;
    }

    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS};

    private static void addRow(MatrixCursor cursor, File file) {
        String name = file.getName();
        String type = file.isDirectory() ? Document.MIME_TYPE_DIR
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        Object[] values = {id(file), name, type != null ? type : "application/octet-stream", file.length(),
                file.lastModified(), Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE
                | Document.FLAG_SUPPORTS_RENAME | Document.FLAG_DIR_SUPPORTS_CREATE};
        MatrixCursor.RowBuilder row = cursor.newRow();
        for (int i = 0; i < COLUMNS.length; i++) row.add(COLUMNS[i], values[i]);
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        addRow(cursor, file(documentId));
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) throws FileNotFoundException {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        File[] children = file(parentId).listFiles();
        if (children != null) for (File child : children) addRow(cursor, child);
        return cursor;
    }

    @Override
    public boolean isChildDocument(String parentId, String documentId) {
        String parent = parentId.endsWith(":") ? parentId : parentId + "/";
        return documentId.startsWith(parent);
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    /** As the system's provider: a name taken in the folder gets " (1)", " (2)" ... */
    @Override
    public String createDocument(String parentId, String mimeType, String displayName) throws FileNotFoundException {
        File parent = file(parentId);
        int dot = displayName.lastIndexOf('.');
        String base = dot > 0 ? displayName.substring(0, dot) : displayName;
        String extension = dot > 0 ? displayName.substring(dot) : "";
        File created = new File(parent, displayName);
        for (int i = 1; created.exists(); i++) created = new File(parent, base + " (" + i + ")" + extension);
        try {
            boolean made = Document.MIME_TYPE_DIR.equals(mimeType) ? created.mkdir() : created.createNewFile();
            if (!made) throw new IllegalStateException("Failed to create " + created);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return id(created);
    }

    @Override
    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        File from = file(documentId);
        File to = new File(from.getParentFile(), displayName);
        if (to.exists() || !from.renameTo(to)) throw new IllegalStateException("Failed to rename " + from);
        return id(to);
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        delete(file(documentId));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        if (!file.delete()) throw new IllegalStateException("Failed to delete " + file);
    }
}

package saf;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.core.content.ContextCompat;

import app.dialog.listeners.StorageAccess;
import app.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Document operations through a granted document tree (Storage Access Framework), for folders
 * the app cannot write by path. Errors come back as messages, null meaning success.
 */
public abstract class SafHelper extends ContextCompat {
    public static final String DOCUMENTS_AUTHORITY = "com.android.externalstorage.documents";

    /** The volume id of a storage root in document ids: "primary" for the internal one. */
    public static String volumeId(String root) {
        String[] roots = StorageAccess.storageRoots;
        if (roots.length > 0 && roots[0].equalsIgnoreCase(root)) {
            return "primary";
        }
        return new File(root).getName();
    }

    /** The root path of a document id's volume, e.g. "primary" gives the internal storage root. */
    public static String volumeRoot(String volume) {
        String[] roots = StorageAccess.storageRoots;
        if ("primary".equals(volume)) {
            return roots.length > 0 ? roots[0] : null;
        }
        for (String root : roots) {
            if (new File(root).getName().equalsIgnoreCase(volume)) {
                return root;
            }
        }
        return "/storage/" + volume;
    }

    /**
     * The document uri of a file inside a granted tree, or null when the file is outside it. For
     * the tree "primary:DCIM" and /storage/emulated/0/DCIM/a.jpg the document id is
     * "primary:DCIM/a.jpg".
     */
    public static Uri findDocumentUri(Uri treeUri, File file) {
        if (treeUri == null || file == null) {
            return null;
        }
        String treeId = DocumentsContract.getTreeDocumentId(treeUri);
        int colon = treeId.indexOf(':');
        if (colon == -1) {
            return null;
        }
        String volume = treeId.substring(0, colon);
        String treePath = treeId.substring(colon + 1);
        String root = volumeRoot(volume);
        if (root == null) {
            return null;
        }
        String rootPath = treePath.isEmpty() ? root : new File(root, treePath).getAbsolutePath();
        String path = file.getAbsolutePath();
        if (!path.equalsIgnoreCase(rootPath) && !StorageAccess.startsWithIgnoreCase(path, rootPath + "/")) {
            return null;
        }
        String relative = path.substring(root.length());
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, volume + ":" + relative);
    }

    /** The File a path or file/content uri string names. */
    public static File resolveFile(Context context, String path) {
        if (path.startsWith("file:") || path.startsWith("content:")) {
            String uriPath = Uri.parse(path).getPath();
            return new File(uriPath != null ? uriPath : path);
        }
        return new File(path);
    }

    /** Creates the folder name inside parent through the tree. */
    public static String createDirectory(Context context, File parent, Uri treeUri, String name) {
        Uri parentUri = findDocumentUri(treeUri, parent);
        if (parentUri == null) {
            return "Error: [SAF] Folder uri not found";
        }
        try {
            Uri created = DocumentsContract.createDocument(context.getContentResolver(), parentUri, DocumentsContract.Document.MIME_TYPE_DIR, name);
            return created != null ? null : "Error: [SAF] Folder creation failed";
        } catch (Exception e) {
            return "Error: [SAF] Folder creation failed";
        }
    }

    /** Deletes a file or folder (with what it holds) through the tree. */
    public static String deleteDocument(Context context, File file, Uri treeUri) {
        Uri documentUri = findDocumentUri(treeUri, file);
        if (documentUri == null) {
            return "Error: [SAF DEL] Doc uri is null";
        }
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), documentUri) ? null : "Error: [SAF DEL] Delete failed";
        } catch (Exception e) {
            return "Error: [SAF DEL] File not found";
        }
    }

    /**
     * Copies a file (read from its content uri when it has one) into the folder targetDir through
     * the tree, as name. An existing document of that name is replaced when replace is set.
     */
    public static String saveToSaf(Context context, File source, File targetDir, Uri treeUri, Object replace, String name, Uri sourceUri) {
        Uri dirUri = findDocumentUri(treeUri, targetDir);
        if (dirUri == null) {
            return "Target Folder Not Found";
        }
        ContentResolver resolver = context.getContentResolver();
        File existing = new File(targetDir, name);
        boolean replacing = existing.exists() && Boolean.TRUE.equals(replace);
        String mimeType = StorageUtils.getMimeType(name);
        Uri target;
        try {
            target = DocumentsContract.createDocument(resolver, dirUri, mimeType != null ? mimeType : "application/octet-stream", name);
        } catch (Exception e) {
            target = null;
        }
        if (target == null) {
            return "Error: [SAF] File creation failed";
        }
        try (InputStream in = sourceUri != null ? resolver.openInputStream(sourceUri) : new FileInputStream(source);
             OutputStream out = resolver.openOutputStream(target)) {
            copyStream(in, out);
        } catch (IOException | RuntimeException e) {
            try {
                DocumentsContract.deleteDocument(resolver, target);
            } catch (Exception ignored) {
            }
            if (targetDir.getUsableSpace() < source.length()) {
                return "Insufficient Storage";
            }
            return "Error: [SAF] Copy failed";
        }
        if (replacing) {
            deleteDocument(context, existing, treeUri);
            try {
                DocumentsContract.renameDocument(resolver, target, name);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}

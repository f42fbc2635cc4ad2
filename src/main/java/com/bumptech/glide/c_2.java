package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

/**
 * The app's file statics reached as c_2.x; most live in FileManagerStatics (shared with d_2).
 */
public final class c_2 extends FileManagerStatics {
    private c_2() {
    }

    /** Drops the media-library entry of a file that was deleted (nothing without a uri). */
    public static void a(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (RuntimeException e) {
            // an entry the app may not remove stays; the file itself is gone
        }
    }

    /** Opens a document for reading ("r") or writing ("w"); null when it cannot be opened. */
    public static ParcelFileDescriptor c(FileqwertFolderActivityQw activity, Uri uri, String mode) {
        try {
            return activity.getContentResolver().openFileDescriptor(uri, mode);
        } catch (Exception e) {
            return null;
        }
    }
}

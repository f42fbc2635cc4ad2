package com.bumptech.glide;

import app.util.StorageUtils;

import java.io.File;

/**
 * The app's file statics reached as d_2.x; most live in FileManagerStatics (shared with c_2).
 */
public final class d_2 extends FileManagerStatics {
    private d_2() {
    }

    /** The mime type of a file by its name, null for folders and unknown types. */
    public static String g(File file) {
        return file.isDirectory() ? null : StorageUtils.getMimeType(file.getName());
    }
}

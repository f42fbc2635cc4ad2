// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: Glide's stream-Uri fetcher (fetches nothing here).
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public class n_2 implements e_2 {
    public final int kind;
    public final Uri uri;
    public final ContentResolver resolver;

    public n_2(int kind, Uri uri, ContentResolver resolver) {
        this.kind = kind;
        this.uri = uri;
        this.resolver = resolver;
    }

    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        callback.onLoadFailed(new UnsupportedOperationException("not loaded here"));
    }

    public void cleanup() {
    }

    public void cancel() {
    }

    public Class getDataClass() {
        return Object.class;
    }

    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}

// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: Glide's content-Uri fetcher (fetches nothing here).
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public class a_2 implements e_2 {
    public final ContentResolver resolver;
    public final Uri uri;
    public final int kind;

    public a_2(ContentResolver resolver, Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
        this.kind = kind;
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
